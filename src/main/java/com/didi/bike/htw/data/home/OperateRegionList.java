package com.didi.bike.htw.data.home;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The city's operating areas. regionVersion pairs with clientRegionVersion in OperateRegionReq.
 */
public class OperateRegionList {
    @SerializedName("regionVersion")
    public long regionVersion;
    @SerializedName("opRegionList")
    public ArrayList<OperateRegion> opRegionList;
}
