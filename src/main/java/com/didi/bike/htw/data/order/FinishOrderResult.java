package com.didi.bike.htw.data.order;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of htw.t.b.finishOrder: the trade id to pay the ride with.
 */
public class FinishOrderResult {
    @SerializedName("outTradeId")
    public String outTradeId;
}
