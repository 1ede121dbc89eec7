/*
 * Unlock request naming the vehicle, the city, a POI name and how the vehicle ID was entered;
 * Unlock is the response type.
 */
package com.didi.bike.ebike.data.unlock;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.o.unlockVehicle",
        productId = "ebike",
        apiVersion = "1.0.0")
public class UnlockReq implements Request<Unlock> {
    public static final int FROM_SCAN = 0;
    public static final int FROM_MANUAL = 1;

    @SerializedName("cityId")
    public int cityId;

    @SerializedName("vehicleId")
    public String bikeId;

    /**
     * Set to FROM_SCAN (0) or FROM_MANUAL (1); it is sent under the key inputForm.
     */
    @SerializedName("inputForm")
    public int from;

    @SerializedName("poiName")
    public String poi;
}
