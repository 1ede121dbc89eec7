package com.didi.bike.htw.data.riding;

import com.google.gson.annotations.SerializedName;

/**
 * One position taken during the ride; time in ms since the epoch.
 */
public class LocationData {
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    @SerializedName("time")
    public long time;

    public LocationData(double lat, double lng, long time) {
        this.lat = lat;
        this.lng = lng;
        this.time = time;
    }
}
