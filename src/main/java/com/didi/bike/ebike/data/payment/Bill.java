package com.didi.bike.ebike.data.payment;

import com.google.gson.annotations.SerializedName;

/**
 * Signed bill for the unified pay service. isNeedPay 0 means the order is free.
 */
public class Bill {
    @SerializedName("isNeedPay")
    public int isNeedPay;
    @SerializedName("sign")
    public String sign;
    @SerializedName("signType")
    public String signType;
    @SerializedName("bizContent")
    public String bizContent;
}
