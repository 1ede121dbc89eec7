package com.didi.bike.htw.data.order;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of htw.t.b.getOutTradeId; an empty outTradeId counts as failure.
 */
public class OutTradeIdResp {
    @SerializedName("outTradeId")
    public String outTradeId;
}
