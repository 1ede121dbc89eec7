/*
 * Response of the HK certification submission: submitResult is 1 when the submission succeeded and
 * 0 when it failed.
 */
package com.didi.bike.htw.data.cert;

import com.google.gson.annotations.SerializedName;

public class DidiHKCertifyResponse {

    public static final int AUTH_SUBMIT_FAILED = 0;
    public static final int AUTH_SUBMIT_SUCCESS = 1;

    @SerializedName("submitResult")
    public int submitResult;  //0提交失败;1:提交成功
}
