/*
 * Asks for vehicles around a pin in one city; lat and lng go out under the JSON names pinLat and
 * pinLng, and the reply is NearbyBikes.
 */
package com.didi.bike.htw.data.home;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(productId = "ofo", api = "htw.l.nearbyVehicles", apiVersion = "1.0.0")
public class NearbyBikesReq implements Request<NearbyBikes> {
    @SerializedName("pinLat")
    public double lat;
    @SerializedName("pinLng")
    public double lng;
    @SerializedName("cityId")
    public int cityId;

}
