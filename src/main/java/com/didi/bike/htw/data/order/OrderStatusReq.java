/*
 * Request for an order's status by id. BikeOrderManager copies the codes from the OrderStatus
 * reply onto an Order when polling.
 */
package com.didi.bike.htw.data.order;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "htw.o.getOrderStatus",
        apiVersion = "1.0.0",
        productId = "ofo")

public class OrderStatusReq implements Request<OrderStatus> {
    /**
     * 订单ID
     */
    @SerializedName("orderId")
    public long orderId;
}
