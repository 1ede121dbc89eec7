package com.didi.bike.ebike.data.cert;

import com.google.gson.annotations.SerializedName;

public class SesameCertifyResponse {
    /**
     * An Alipay scheme URL opens the Alipay app; any other URL opens in the H5 page.
     */
    @SerializedName("authUrl")
    public String authUrl;

    /**
     * The URL the H5 page is sent to when certification ends.
     */
    @SerializedName("callBack")
    public String callBack;
}
