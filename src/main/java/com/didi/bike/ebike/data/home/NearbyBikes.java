/*
 * Reply listing nearby vehicles as BHBikeInfo entries.
 */
package com.didi.bike.ebike.data.home;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NearbyBikes {
    @SerializedName("vehiclePosInfoList")
    public ArrayList<BHBikeInfo> bikes;

    //刷新时间在，服务器的刷新时间为单车在地图上的有效存活时间
    public long refreshTime;
}
