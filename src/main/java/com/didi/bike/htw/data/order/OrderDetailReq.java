/*
 * Request for one order's details by id. The reply is parsed straight into an Order, which
 * BikeOrderManager.requestOrderDetail may adopt as current.
 */
package com.didi.bike.htw.data.order;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "htw.o.getOrderDetail",
        apiVersion = "1.0.0",
        productId = "ofo")

public class OrderDetailReq implements Request<Order> {
    /**
     * 订单ID
     */
    @SerializedName("orderId")
    public long orderId;
}
