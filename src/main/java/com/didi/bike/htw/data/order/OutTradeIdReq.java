/*
 * Request for an order's payment trade id by order id. BikeOrderManager.getOutTradeId treats an
 * empty id in the reply as failure.
 */
package com.didi.bike.htw.data.order;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "htw.t.b.getOutTradeId",
        apiVersion = "1.0.0",
        productId = "ofo")

public class OutTradeIdReq implements Request<OutTradeIdResp> {
    @SerializedName("orderId")
    public long orderId;
}
