/*
 * Asks for the lock status of an order and vehicle. The reply is decoded as LockStatus.
 */
package com.didi.bike.ebike.data.lock;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.o.lockStatus", apiVersion = "1.0.0", productId = "ebike")
public class LockStatusReq implements Request<LockStatus> {
    @SerializedName("orderId")
    public long orderId;

    @SerializedName("vehicleId")
    public String bikeId;
}
