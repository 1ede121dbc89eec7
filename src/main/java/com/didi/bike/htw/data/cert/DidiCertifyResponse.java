/*
 * Response of the card identity check. scoreLevel is compared against these constants: 0 means not
 * passed, and 1 and 2 mean passed with low or high confidence.
 */
package com.didi.bike.htw.data.cert;

import com.google.gson.annotations.SerializedName;

public class DidiCertifyResponse {

    public static final int AUTH_NOT_PASS = 0;    // 未通过认证
    public static final int AUTH_PASS_LOW = 1;    // 通过认证（低置信度）
    public static final int AUTH_PASS_HIGH = 2;   // 通过认证（高置信度）

    @SerializedName("scoreLevel")
    public int scoreLevel;
}
