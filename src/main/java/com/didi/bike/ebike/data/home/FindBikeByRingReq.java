/*
 * Asks the server to ring a vehicle by its id. The reply type is Object, so no payload fields are
 * read.
 */
package com.didi.bike.ebike.data.home;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.c.findVehicleByRing", apiVersion = "1.0.0", productId = "ebike")
public class FindBikeByRingReq implements Request<Object> {
    /**
     * A server code kept here for callers to compare against a failed reply.
     */
    public static final int VEHICLE_HAS_ING_ORDER = 901020;
    @SerializedName("vehicleId")
    public String id;
    @SerializedName("cityId")
    public int cityId;
}
