package com.didi.bike.htw.data.order;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of htw.o.getOrderStatus, in the server codes of OrderState and PayState.
 */
public class OrderStatus {
    @SerializedName("orderStatus")
    public int orderStatus;
    @SerializedName("payStatus")
    public int payStatus;
    @SerializedName("completeType")
    public int completeType;
}
