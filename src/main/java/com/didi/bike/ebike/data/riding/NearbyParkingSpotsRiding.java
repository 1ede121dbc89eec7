/*
 * Gson response body for parking spots near a riding vehicle: a coverage radius plus a list of
 * ParkingSpot entries, each mapped from the JSON key shown.
 */
package com.didi.bike.ebike.data.riding;

import com.didi.bike.ebike.data.search.ParkingSpot;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NearbyParkingSpotsRiding {
    @SerializedName("coverRadius")
    public int coverRadius;

    @SerializedName("nearbyParkingSpotList")
    public ArrayList<ParkingSpot> parkingSpots;
}
