/*
 * One corner of an operating region, read from lat and lng.
 */
package com.didi.bike.htw.data.home;

import com.google.gson.annotations.SerializedName;

public class BikeLatLng {
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
}
