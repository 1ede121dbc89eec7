/*
 * Result of the Sesame check. Note that passType 0 means passed and 1 means not passed, the
 * reverse of how DidiCertifyResponse uses 0.
 */
package com.didi.bike.htw.data.cert;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SesameCertifyResultResponse implements Serializable {

    public static final int AUTH_PASS = 0;        // 认证通过
    public static final int AUTH_NOT_PASS = 1;    // 认证未通过

    @SerializedName("passType")
    public int passType;
}
