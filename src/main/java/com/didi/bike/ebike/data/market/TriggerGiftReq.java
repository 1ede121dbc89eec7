/*
 * Request for the triggerSendGift API, sending an integer triggerType and a long orderId under
 * their own JSON names, typed to TriggerGiftData.
 */
package com.didi.bike.ebike.data.market;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.m.a.triggerSendGift", apiVersion = "1.0.0", productId = "ebike")
public class TriggerGiftReq implements Request<TriggerGiftData> {

    @SerializedName("triggerType")
    public int triggerType;

    @SerializedName("orderId")
    public long orderId;
}
