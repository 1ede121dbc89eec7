/*
 * Gson reply listing nearby vehicles under the vehiclePosInfoList key.
 */
package com.didi.bike.htw.data.home;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NearbyBikes {
    @SerializedName("vehiclePosInfoList")
    public ArrayList<HTWBikeInfo> bikes;

}
