/*
 * Gson fills parkingSpots from the JSON key "nearbyParkingSpotList", so renaming the field does
 * not change the wire format.
 */
package com.didi.bike.htw.data.riding;

import com.didi.bike.htw.data.search.ParkingSpot;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 骑行中查询周边停车点数据实体
 */
public class NearbyParkingSpotsRiding {

    @SerializedName("nearbyParkingSpotList")
    public ArrayList<ParkingSpot> parkingSpots;

    /**
     * 显示范围
     */
    @SerializedName("coverRadius")
    public int coverRadius;

}
