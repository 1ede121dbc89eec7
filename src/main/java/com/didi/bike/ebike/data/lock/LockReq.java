/*
 * Lock request for an order and vehicle, giving the return place type, POI name, spot and city.
 * The reply is decoded as Lock.
 */
package com.didi.bike.ebike.data.lock;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.o.lockVehicle", apiVersion = "1.0.0", productId = "ebike")
public class LockReq implements Request<Lock> {
    /**
     * These are the values for returnType. They differ from LockConfirm, where IN_SPOT is 1, so a
     * LockConfirm value cannot be copied in unchanged.
     */
    public static final int IN_SPOT_LOCK = 0;
    public static final int OUT_SPOT_LOCK = 1;


    @SerializedName("orderId")
    public long orderId;

    @SerializedName("vehicleId")
    public String bikeId;

    @SerializedName("returnPlaceType")
    public int returnType;

    @SerializedName("poiName")
    public String poi;

    @SerializedName("spotId")
    public String spotId;

    @SerializedName("cityId")
    public int cityId;
}
