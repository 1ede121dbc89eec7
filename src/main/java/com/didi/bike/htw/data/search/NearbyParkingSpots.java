/*
 * Response of the parking spot search, with the spot list under the key "nearbyParkingSpotList"
 * and a cover radius.
 */
package com.didi.bike.htw.data.search;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 查询收车点
 */
public class NearbyParkingSpots {

    @SerializedName("nearbyParkingSpotList")
    public ArrayList<ParkingSpot> parkingSpots;
    public int coverRadius;
}
