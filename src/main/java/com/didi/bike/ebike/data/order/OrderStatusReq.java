/*
 * Request for the checkOrderStatus API with one orderId field; its OrderStatus result updates the
 * current order's status codes.
 */
package com.didi.bike.ebike.data.order;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.o.checkOrderStatus", apiVersion = "1.0.0", productId = "ebike")
public class OrderStatusReq implements Request<OrderStatus> {

    @SerializedName("orderId")
    public long orderId;
}
