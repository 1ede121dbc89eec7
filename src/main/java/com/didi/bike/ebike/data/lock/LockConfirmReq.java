/*
 * Pre-lock query for an order and vehicle, optionally at a parking spot. The reply is decoded as
 * LockConfirm.
 */
package com.didi.bike.ebike.data.lock;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.o.readyLockQuery", apiVersion = "1.0.0", productId = "ebike")
public class LockConfirmReq implements Request<LockConfirm> {
    @SerializedName("orderId")
    public long orderId;

    @SerializedName("vehicleId")
    public String bikeId;

    @SerializedName("spotId")
    public String spotId; //停车点id
    @SerializedName("cityId")
    public int cityId;

}
