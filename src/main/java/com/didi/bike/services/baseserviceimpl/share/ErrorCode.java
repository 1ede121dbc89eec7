/*
 * Result codes passed to IPlatformShareCallback.onError: zero for success and a distinct negative
 * value for each kind of failure.
 */
package com.didi.bike.services.baseserviceimpl.share;

public class ErrorCode {
    public static int ERR_OK = 0;
    public static int ERR_COMM = -1;
    public static int ERR_USER_CANCEL = -2;
    public static int ERR_SENT_FAILED = -3;
    public static int ERR_AUTH_DENIED = -4;
    public static int ERR_UNSUPPORT = -5;
    public static int ERR_BAN = -6;
    public static int ERR_UNINSTALL = -7;
}
