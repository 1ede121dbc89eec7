/*
 * One past order as parsed by Gson, holding its id, timing, cost and status codes.
 */
package com.didi.bike.htw.data.order;

import com.google.gson.annotations.SerializedName;

public class TripHistory {

    /**
     * 此订单的orderId
     */
    @SerializedName("orderId")
    public long orderId;
    /**
     * 行程开始时间
     */
    @SerializedName("startTime")
    public long startTime;
    /**
     * 骑行时间
     */
    @SerializedName("ridingTime")
    public long ridingTime;
    /**
     * 消费了多少
     */
    @SerializedName("cost")
    public long cost;
    /**
     * 订单状态
     */
    @SerializedName("orderStatus")
    public int orderStatus;
    /**
     * 支付状态
     */
    @SerializedName("payStatus")
    public int payStatus;

    /**
     * Builds a detached Order from these fields through BikeOrderManager.newOrder(TripHistory),
     * leaving the manager's current order unchanged.
     */
    public Order toOrder() {
        return BikeOrderManager.getInstance().newOrder(this);
    }
}
