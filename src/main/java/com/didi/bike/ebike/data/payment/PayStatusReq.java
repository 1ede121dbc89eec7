/*
 * Request for one order's payment status, sent with the order id serialized as orderId and
 * answered with an OrderPayStatus.
 */
package com.didi.bike.ebike.data.payment;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.t.t.getPayStatus", apiVersion = "1.0.0", productId = "ebike")
public class PayStatusReq implements Request<OrderPayStatus> {

    @SerializedName("orderId")
    public long orderId;

}
