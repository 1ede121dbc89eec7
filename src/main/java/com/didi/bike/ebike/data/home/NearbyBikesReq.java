/*
 * Request for vehicles around a pin point in a city. The reply is decoded as NearbyBikes.
 */
package com.didi.bike.ebike.data.home;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.l.nearbyVehicles", apiVersion = "1.0.0", productId = "ebike")
public class NearbyBikesReq implements Request<NearbyBikes> {
    /**
     * The JSON keys are pinLat/pinLng, not lat/lng.
     */
    @SerializedName("pinLat")
    public double lat; // 中心点纬度
    @SerializedName("pinLng")
    public double lng; // 中心点经度
    @SerializedName("cityId")
    public int cityId;
}
