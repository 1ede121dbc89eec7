package com.didi.bike.ebike.data.cert;

import com.google.gson.annotations.SerializedName;

public class SesameCertifyResultResponse {
    /**
     * 0 means passed; any other value means not passed.
     */
    @SerializedName("passType")
    public int passType;

    @SerializedName("msg")
    public String msg;
}
