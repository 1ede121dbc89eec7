/*
 * Gson response listing parking spots found by NearbyParkingSpotsReq, with no cover radius field.
 */
package com.didi.bike.ebike.data.search;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NearbyParkingSpots {
    @SerializedName("nearbyParkingSpotList")
    public ArrayList<ParkingSpot> parkingSpots;
}
