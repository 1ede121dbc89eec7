/*
 * Recovery response whose status codes are boxed Integers, so absent JSON values stay null for
 * toOrder's fallback.
 */
package com.didi.bike.ebike.data.order;

import com.google.gson.annotations.SerializedName;

public class RecoveryOrder {
    @SerializedName("orderStatus")
    public Integer orderStatus;
    @SerializedName("payStatus")
    public Integer payStatus;
    @SerializedName("orderId")
    public long orderId;
}
