package com.didi.bike.ebike.data.home;

import com.didi.bike.ebike.data.config.OpRegionConfig;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Operating-region configs stored locally, keyed by city id.
 */
public class RegionHistory {
    @SerializedName("regions")
    public HashMap<Integer, OpRegionConfig> regions;
}
