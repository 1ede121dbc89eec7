/*
 * Parking spot search by city and a destination coordinate, sent under the keys "destLat" and
 * "destLng" and answered as NearbyParkingSpots.
 */
package com.didi.bike.htw.data.search;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "htw.l.searchParkSpot", apiVersion = "1.0.0", productId = "ofo")
public class NearbyParkingSpotsReq implements Request<NearbyParkingSpots> {

    @SerializedName("cityId")
    public int cityId;
    @SerializedName("destLat")
    public double lat;
    @SerializedName("destLng")
    public double lng;

}
