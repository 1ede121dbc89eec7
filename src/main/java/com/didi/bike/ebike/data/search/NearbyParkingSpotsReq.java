/*
 * Request body searching parking spots around a destination. Its lat and lng go out as destLat and
 * destLng along with the city, and NearbyParkingSpots is the response type.
 */
package com.didi.bike.ebike.data.search;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.l.searchParkSpot",
        productId = "ebike",
        apiVersion = "1.0.0")
public class NearbyParkingSpotsReq implements Request<NearbyParkingSpots> {
    @SerializedName("destLat")
    public double lat;
    @SerializedName("destLng")
    public double lng;
    @SerializedName("cityId")
    public int cityId;
}
