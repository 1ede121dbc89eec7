/*
 * Parameters for the in-ride nearby parking query: the city plus the vehicle's position and id,
 * mapped onto vehicle-prefixed JSON keys, with NearbyParkingSpotsRiding as the typed response.
 */
package com.didi.bike.htw.data.riding;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

/**
 * 骑行中查询周边停车点
 */
@ApiAnnotation(api = "htw.fa.nearbyParkSpots", apiVersion = "1.0.0", productId = "ofo")
public class NearbyParkingSpotsRidingReq implements Request<NearbyParkingSpotsRiding>{

    @SerializedName("cityId")
    public int cityId;
    @SerializedName("vehicleLat")
    public double lat;
    @SerializedName("vehicleLng")
    public double lng;
    @SerializedName("vehicleId")
    public long vehicleId;
}
