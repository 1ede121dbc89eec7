/*
 * One trip record from the riding history JSON. The toOrder method hands this record to the shared
 * BHOrderManager instance, which builds the Order from it, so all conversion rules live in that
 * manager.
 */
package com.didi.bike.ebike.data.sidemenu;

import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.google.gson.annotations.SerializedName;

public class TripHistory {
    @SerializedName("orderId")
    public long orderId;

    @SerializedName("startTime")
    public long startTime;

    @SerializedName("cost")
    public long cost;

    @SerializedName("payStatus")
    public int payStatus;

    @SerializedName("orderStatus")
    public int orderStatus;

    @SerializedName("ridingTime")
    public long ridingTime;

    public Order toOrder() {
        return BHOrderManager.getInstance().newOrder(this);
    }
}
