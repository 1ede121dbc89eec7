package com.didi.bike.htw.data.home;

import com.google.gson.annotations.SerializedName;

/**
 * One operating area, a polygon.
 */
public class OperateRegion {
    @SerializedName("coordinates")
    public BikeLatLng[] coordinates;
}
