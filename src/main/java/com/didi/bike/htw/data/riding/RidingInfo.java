/*
 * Snapshot of an ongoing trip; update merges a newer snapshot so that time, distance and cost
 * never move backwards.
 */
package com.didi.bike.htw.data.riding;

import com.google.gson.annotations.SerializedName;

/**
 * 行程中信息实体
 */
public class RidingInfo {

    @SerializedName("ridingTime")
    public long ridingTime;//当前行程消耗时间，毫秒
    @SerializedName("distance")
    public double distance;//当前行程消耗距离，米
    @SerializedName("cost")
    public long cost;//当前行程消耗金额，分
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    @SerializedName("inOpRegion")
    public int inOpRegion;

    /**
     * Time and distance are taken only when the incoming value is positive and not lower, and cost
     * whenever it is not lower. Position is always overwritten and inOpRegion is not copied. For
     * example, a ridingTime of 60000 with an incoming 30000 stays 60000.
     */
    public void update(RidingInfo ridingInfo) {
        if (ridingTime < ridingInfo.ridingTime && ridingInfo.ridingTime > 0) {
            ridingTime = ridingInfo.ridingTime;
        }
        if (distance <= ridingInfo.distance && ridingInfo.distance > 0) {
            distance = ridingInfo.distance;
        }
        if (cost <= ridingInfo.cost) {
            cost = ridingInfo.cost;
        }
        lat = ridingInfo.lat;
        lng = ridingInfo.lng;
    }
}
