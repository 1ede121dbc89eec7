package com.didi.bike.ebike.data.payment;

import com.google.gson.annotations.SerializedName;

/**
 * An empty outTradeId with totalFee 0 means nothing was to be paid.
 */
public class PayedOutTradeId {
    @SerializedName("outTradeId")
    public String outTradeId;
    @SerializedName("totalFee")
    public long totalFee;
}
