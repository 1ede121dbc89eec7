/*
 * Response of bh.u.p.submitCert: the JSON auditState lands in certState, alongside a message.
 */
package com.didi.bike.ebike.data.cert;

import com.google.gson.annotations.SerializedName;

public class SubmitCert {
    public static final int USER_TOO_MANY_REAL_NAME = 1000408;

    @SerializedName("auditState")
    public int certState;

    @SerializedName("msg")
    public String msg;
}
