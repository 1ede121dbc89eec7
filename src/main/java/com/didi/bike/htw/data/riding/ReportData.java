package com.didi.bike.htw.data.riding;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The batch of positions that ReportLocationReq sends as its reportJson string.
 */
public class ReportData {
    @SerializedName("orderId")
    public long orderId;
    @SerializedName("vehicleId")
    public String vehicleId;
    @SerializedName("locations")
    public List<LocationData> locations;
}
