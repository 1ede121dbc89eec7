/*
 * Certification state returned by bh.u.p.queryUserCertInfo, with each field filled by Gson from
 * its SerializedName key. The status and deposit fields are plain ints, and showAgreement is the
 * only boolean.
 */
package com.didi.bike.ebike.data.cert;

import com.google.gson.annotations.SerializedName;

public class UserCertInfo {
    @SerializedName("realName")
    public String realName;

    @SerializedName("cardId")
    public String cardId;

    @SerializedName("certStatus")
    public int certStatus;

    @SerializedName("freeDeposit")
    public int freeDeposit;

    @SerializedName("hasDeposit")
    public int hasDeposit;

    @SerializedName("showAgreement")
    public boolean showAgreement;

    @SerializedName("certSign")
    public String certSign;

    @SerializedName("checkStatus")
    public int checkStatus;
}
