/*
 * Request body sent before unlocking to check a vehicle ID in a city, answered by UnlockConfirm.
 */
package com.didi.bike.ebike.data.unlock;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.o.readyUnlockQuery",
        productId = "ebike",
        apiVersion = "1.0.0")
public class UnlockConfirmReq implements Request<UnlockConfirm> {
    @SerializedName("cityId")
    public int cityId;

    @SerializedName("vehicleId")
    public String bikeId;
}
