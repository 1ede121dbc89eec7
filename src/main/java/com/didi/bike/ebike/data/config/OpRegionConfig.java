/*
 * Operating-region reply: a version number and a list of regions, each with an id and an array of
 * BHLatLng coordinates. Gson fills the fields by their JSON names.
 */
package com.didi.bike.ebike.data.config;

import com.didi.bike.services.map.base.BHLatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OpRegionConfig {
    @SerializedName("regionVersion")
    public long regionVersion;

    @SerializedName("opRegionList")
    public ArrayList<Region> regions;

    public class Region {
        @SerializedName("regionId")
        public long regionId;
        @SerializedName("coordinates")
        public BHLatLng[] coordinates;
    }
}
