/*
 * Serializable order model, filled by Gson from the detail API or by BikeOrderManager's factories
 * and reply handlers. Fields without SerializedName still map under their own names by Gson's
 * default, while timeout is set locally. getState() folds the order status, completion type and
 * payment status into one State.
 */
package com.didi.bike.htw.data.order;

import com.didi.bike.ebike.data.order.PayState;
import com.didi.bike.htw.data.bluetooth.BlueTooth;
import com.didi.bike.services.map.base.BHLatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Order implements Serializable {

    /**
     * 订单id
     */
    public long orderId;
    /**
     * 车id
     */
    @SerializedName("vehicleId")
    public String bikeId;
    /**
     * 蓝牙锁type
     */
    @SerializedName("lockType")
    public int lockType;
    /**
     * 订单开始时间
     */
    public long startTime;
    /**
     * 骑行时长
     */
    @SerializedName("ridingTime")
    public long ridingTime;
    /**
     * 应该花费的钱
     */
    @SerializedName("cost")
    public long cost;
    @SerializedName("feeTime")
    public long feeTime;
    /**
     * 起点纬度
     */
    @SerializedName("startLat")
    public double startLat;
    /**
     * 起点经度
     */
    @SerializedName("startLng")
    public double startLng;
    /**
     * 终点纬度
     */
    @SerializedName("endLat")
    public double endLat;
    /**
     * 终点经度
     */
    @SerializedName("endLng")
    public double endLng;
    /**
     * 周围停车点
     */
    public BHLatLng nearestParkSpot;
    /**
     * 订单状态
     */
    @SerializedName("orderStatus")
    public int orderStatus;
    /**
     * 订单支付状态
     */
    @SerializedName("payStatus")
    public int payStatus;
    /**
     * 行驶距离
     */
    @SerializedName("distance")
    public double distance;
    /**
     * 车所在地点纬度
     */
    public double vehicleLat;
    /**
     * 车所在地点经度
     */
    public double vehicleLng;
    public int remainTime;
    /**
     * 车轨迹点集合
     */
    @SerializedName("coordinates")
    public ArrayList<BHLatLng> coordinates;
    /**
     * 订单是否超时
     */
    public boolean timeout;
    public String outTradeId;
    /**
     * 结束类型
     */
    @SerializedName("completeType")
    public int completeType;
    /**
     * 结束订单的时候是否在停车点区域内，-2 为默认值
     */
    @SerializedName("inParkingSpot")
    public int inParkingSpot = -2;
    @SerializedName("bluetooth")
    public BlueTooth bluetooth;
    public boolean mIsFromRecovery;

    /**
     * Protected, so code outside the package gets orders from BikeOrderManager's factories or from
     * Gson.
     */
    protected Order() {
    }

    /**
     * orderId in decimal string form.
     */
    public String getOrderId() {
        return String.valueOf(orderId);
    }

    public BlueTooth getBluetoothModel() {
        return bluetooth;
    }

    /**
     * NEW maps to unlocking, CANCEL to timeout, BEGIN to riding and CLOSE to closed. FINISH
     * depends on payStatus: NONE and UNPAID both mean payment is due, PAYED means paid, and any
     * other pay state counts as closed. Example: orderStatus FINISH with payStatus UNPAID gives
     * State.Pay.
     */
    public State getState() {
        OrderState orderState = OrderState.fromCode(orderStatus, completeType);
        switch (orderState) {
            case None:
                return State.None;
            case NEW:
                return State.Unlocking;
            case CANCEL:
                return State.Timeout;
            case BEGIN:
                return State.Riding;
            case FINISH:
                PayState payState = PayState.fromCode(payStatus);
                switch (payState) {
                    case NONE:
                        return State.Pay;
                    case UNPAID:
                        return State.Pay;
                    case PAYED:
                        return State.Paid;
                    default:
                        return State.PayClose;
                }
            case CLOSE:
                return State.PayClose;
        }

        // Any OrderState not listed above falls back to None.
        return State.None;
    }
}
