/*
 * Per-city settings that Gson fills from the city config reply. HTWCityConfigManager copies them
 * into storage. The three intervals are in seconds, and they keep 30, 10 and 60 when the JSON
 * omits them.
 */
package com.didi.bike.htw.data.cityconfig;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CityConfig {
    @SerializedName("ridingInfoRefreshInterval")
    public int ridingInfoRefreshInterval = 30;
    @SerializedName("ridingOrderCheckInterval")
    public int ridingOrderCheckInterval = 10;
    @SerializedName("unlockWaitingTime")
    public int unlockWaitingTime = 60;
    @SerializedName("isCitySupport")
    public int isCitySupport;

    public HTWHomeBannerModel homeBanner;
    public ArrayList<HTWIconInfo> iconList;
    /**
     * Product codes: code 3 makes isSupportOfo true, and code 1 or 2 makes isHTWOpen true.
     */
    public ArrayList<Integer> support;

    @SerializedName("unlockingOperMsg")
    public String unlockingOperMsg;
    @SerializedName("unlockScdOperMsg")
    public String unlockScdOperMsg;
    @SerializedName("unpayInParkingArea")
    public String unpayInParkingArea;
    @SerializedName("unpayNotInParkingArea")
    public String unpayNotInParkingArea;
}
