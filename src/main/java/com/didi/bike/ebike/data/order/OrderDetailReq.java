/*
 * Request for the orderDetail API with one orderId field, answered directly as an Order;
 * requestOrderDetail fills in the id.
 */
package com.didi.bike.ebike.data.order;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.o.orderDetail", apiVersion = "1.0.0", productId = "ebike")
public class OrderDetailReq implements Request<Order> {

    @SerializedName("orderId")
    public long orderId;

}
