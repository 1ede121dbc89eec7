/*
 * Request body for nearby parking spots during a ride. Gson writes the vehicle position and city
 * under the keys shown, and the type argument names NearbyParkingSpotsRiding as its response.
 */
package com.didi.bike.ebike.data.riding;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.l.nearbyParkSpots",
        productId = "ebike",
        apiVersion = "1.0.0")
public class NearbyParkingSpotsRidingReq implements Request<NearbyParkingSpotsRiding> {

    @SerializedName("vehicleLat")
    public double lat;

    @SerializedName("vehicleLng")
    public double lng;

    @SerializedName("cityId")
    public int cityId;
}
