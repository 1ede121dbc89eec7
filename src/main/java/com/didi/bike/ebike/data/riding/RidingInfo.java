/*
 * Ride progress snapshot read from JSON. The update method merges a newer snapshot in place, so
 * distance, fee time and cost never move backwards while position, free time, region flag and
 * range follow the latest snapshot.
 */
package com.didi.bike.ebike.data.riding;

import com.google.gson.annotations.SerializedName;

public class RidingInfo {
    @SerializedName("vehicleId")
    public String bikeNo;

    @SerializedName("ridingDist")
    public long ridingMile;

    @SerializedName("feeTime")
    public long feeTime;

    @SerializedName("cost")
    public long cost;

    @SerializedName("lat")
    public double lat;

    @SerializedName("lng")
    public double lng;

    @SerializedName("usableFreeTime")
    public long freeRemainTime;

    @SerializedName("inOpRegion")
    public int overOpRegion;

    /**
     * 车辆剩余续航里程
     */
    @SerializedName("canRidingDist")
    public long endurance;

    /**
     * A null argument throws NullPointerException. Example: with ridingMile at 1200, an incoming
     * 1100 keeps 1200 and an incoming 1300 takes 1300; feeTime and cost follow the same rule.
     */
    public void update(RidingInfo ridingInfo) {
        if (ridingMile < ridingInfo.ridingMile) {
            ridingMile = ridingInfo.ridingMile;
        }
        if (feeTime <= ridingInfo.feeTime) {
            feeTime = ridingInfo.feeTime;
        }

        if (cost <= ridingInfo.cost) {
            cost = ridingInfo.cost;
        }
        lat = ridingInfo.lat;
        lng = ridingInfo.lng;
        freeRemainTime = ridingInfo.freeRemainTime;
        overOpRegion = ridingInfo.overOpRegion;

        endurance = ridingInfo.endurance;
    }

    /**
     * Only the value 1 counts as inside the region. Any other value gives false, including 0, the
     * default when the inOpRegion key is absent.
     */
    public boolean isInOpRegion() {
        return overOpRegion == 1;
    }
}
