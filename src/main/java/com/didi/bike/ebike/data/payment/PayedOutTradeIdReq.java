/*
 * Request for the trade id already paid on an order; BHPayManager fills orderId from
 * BHOrderManager and reads outTradeId and totalFee from the reply.
 */
package com.didi.bike.ebike.data.payment;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.t.t.getPayedOutTradeId", apiVersion = "1.0.0", productId = "ebike")
public class PayedOutTradeIdReq implements Request<PayedOutTradeId> {

    @SerializedName("orderId")
    public long orderId;

}
