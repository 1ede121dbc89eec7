package com.didi.bike.services.data;

import com.google.gson.annotations.SerializedName;

/**
 * The user centre's answer to an identity check: errno 0 when the name and card number match.
 */
public class VerifyCardIdentityResult {
    @SerializedName("errno")
    public int errno;

    @SerializedName("errmsg")
    public String errmsg;
}
