/*
 * Serializable order record that Gson fills from order responses or that is copied from trip
 * history. Fields without SerializedName are still matched by Gson under their own names. getState
 * combines the raw orderStatus and payStatus codes into one State for callers.
 */
package com.didi.bike.ebike.data.order;

import com.didi.bike.services.map.base.BHLatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Order implements Serializable {
    @SerializedName("orderStatus")
    public int orderStatus;
    @SerializedName("payStatus")
    public int payStatus;
    @SerializedName("ridingTime")
    public long ridingTime;
    public long startTime;
    @SerializedName("cost")
    public long cost;

    public long orderId;

    /**
     * Read from the JSON key vehicleId; BHOrderManager.getBikeId returns it.
     */
    @SerializedName("vehicleId")
    public String bikeId;
    public String spotId;

    public String deviceId;
    public String deviceKey;
    public int deviceType;

    public double vehicleLng;
    public double vehicleLat;

    @SerializedName("startLat")
    public double startLat;
    @SerializedName("startLng")
    public double startLng;
    @SerializedName("endLat")
    public double endLat;
    @SerializedName("endLng")
    public double endLng;

    @SerializedName("coordinates")
    public ArrayList<BHLatLng> coordinates;

    @SerializedName("ridingDistance")
    public long ridingDistance;

    @SerializedName("feeTime")
    public long feeTime;

    public long ridingFee;

    public boolean isNomore;

    public int returnPlaceType;

    /**
     * Starts true on every newly built order; requestOrderDetail carries it over when the fetched
     * order has the current order's id.
     */
    public boolean isNeedPay = true;

    public String getOrderId() {
        return String.valueOf(orderId);
    }

    /**
     * Copies only the id, times, cost and the two status codes; the location, device, fee and
     * isNeedPay fields keep their old values.
     */
    public void updateOrder(Order newOrder) {
        this.orderId = newOrder.orderId;
        this.startTime = newOrder.startTime;
        this.ridingTime = newOrder.ridingTime;
        this.cost = newOrder.cost;
        this.orderStatus = newOrder.orderStatus;
        this.payStatus = newOrder.payStatus;
    }

    /**
     * fromCode turns unknown order codes into None, so the switch covers every case without a
     * default; for example, orderStatus 2 gives Riding.
     */
    public State getState() {
        State bhState = State.None;

        OrderState orderState = OrderState.fromCode(orderStatus);
        switch (orderState) {
            case None:
                bhState = State.None;
                break;
            case NEW:
                bhState = State.Unlocking;
                break;
            case FAIL:
                bhState = State.Timeout;
                break;
            case RIDING:
                bhState = State.Riding;
                break;
            case LOCK_TEMP:
                bhState = State.TempLock;
                break;
            case LOCKING:
                bhState = State.Locking;
                break;
            case LOCKED:
                // Only a locked order looks at payment: 0 or 1 gives Pay, 2 Paid, 3 Closed, and
                // refund codes 4 and 5 fall to the default Paid; unknown pay codes become NONE, so
                // they give Pay.
                PayState payState = PayState.fromCode(payStatus);
                switch (payState) {
                    case NONE:
                        bhState = State.Pay;
                        break;
                    case UNPAID:
                        bhState = State.Pay;
                        break;
                    case PAYED:
                        bhState = State.Paid;
                        break;
                    case CLOSE:
                        bhState = State.Closed;
                        break;
                    default:
                        bhState = State.Paid;
                        break;
                }
                break;
        }
        return bhState;
    }
}
