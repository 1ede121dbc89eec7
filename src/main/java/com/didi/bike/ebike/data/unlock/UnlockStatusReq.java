/*
 * Request asking for the unlock status of an order and vehicle, answered by UnlockStatus with its
 * oprStatus and leftWaitingTime.
 */
package com.didi.bike.ebike.data.unlock;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.o.unlockStatus",
        productId = "ebike",
        apiVersion = "1.0.0")
public class UnlockStatusReq implements Request<UnlockStatus> {
    @SerializedName("orderId")
    public long orderId;

    @SerializedName("vehicleId")
    public String bikeId;
}
