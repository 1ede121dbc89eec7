package com.didi.bike.ble.constant;

/**
 * Integer results for notification setup: zero is success, and each negative value marks a
 * precondition that failed.
 */
public class BleOperateResult {

    public static final int SET_CHAR_NOT_EXIST  = -1;
    public static final int SET_DESCRIPTOR_NOT_EXIST = -2;
    public static final int SERVICE_NOT_EXIST = -3;
    public static final int PROPERTY_NOTIFY_DISABLE = -4;
    public static final int NOT_INIT =  -5;
    public static final int SET_NOTIFATION_SUCCESS = 0;

}
