/*
 * Gson model of a user's certification record, with constants for the certStatus and takeoverUser
 * codes. The helper methods turn those codes into decisions about vouchers and about which
 * certification the user still needs.
 */
package com.didi.bike.htw.data.cert;

import com.google.gson.annotations.SerializedName;

public class CertInfo {

    public static final int NOT_CERT = 0;                           //未认证
    public static final int REAL_NAME_CERT_DONE = 1;                //实名认证
    public static final int SESAME_CERT_DONE = 2;                   //芝麻认证
    public static final int HK_CERT_CHECKING = 3;                   //香港认证中
    public static final int HK_CERT_FAILED = 4;                     //香港认证失败

    public static final int NOT_TAKE_OVER_USER = 0;                 //无资质不需要领取
    public static final int TAKE_OVER_USER_NOT_RECEIVED = 1;        //收购用户-未领取
    public static final int TAKE_OVER_USER_RECEIVED = 2;            //收购用户- 已领取

    @SerializedName("takeoverUser")  public int takeoverUser;       //是否收购用户
    @SerializedName("cardId") public String cardId;                 //证件号
    @SerializedName("realName") public String realName;             //真实名字
    @SerializedName("certMethod") public int certMethod;            //认证方式
    @SerializedName("certStatus") public int certStatus;            //认证状态
    @SerializedName("certSign") public String certSign;

    /**
     * True only when takeoverUser is 1; a user with a value of 2 has already received them.
     */
    public boolean needReceiveVouchers() {
        return takeoverUser == TAKE_OVER_USER_NOT_RECEIVED;
    }

    /**
     * Any non-zero value counts, including codes outside the three named above.
     */
    public boolean isTakeOverUser() {
        return takeoverUser != NOT_TAKE_OVER_USER;
    }

    /**
     * True for status 0, 1, 3 or 4; false for 2 (SESAME_CERT_DONE) and for any unknown code.
     */
    public boolean needCert() {
        return needHKCert() || needMainlandCert();
    }

    public boolean needHKCert() {
        return certStatus == NOT_CERT || certStatus == REAL_NAME_CERT_DONE;
    }

    public boolean needMainlandCert() {
        return certStatus == HK_CERT_CHECKING || certStatus == HK_CERT_FAILED;
    }
}
