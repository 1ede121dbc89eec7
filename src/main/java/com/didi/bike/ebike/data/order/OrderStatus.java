package com.didi.bike.ebike.data.order;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of bh.o.checkOrderStatus, in the server codes of OrderState and PayState.
 */
public class OrderStatus {
    @SerializedName("orderStatus")
    public int orderStatus;
    @SerializedName("payStatus")
    public int payStatus;
}
