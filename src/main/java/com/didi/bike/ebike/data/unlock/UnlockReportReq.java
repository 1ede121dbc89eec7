/*
 * Report request tying a vehicle, a city and an order together for the assistUnlockReport call,
 * typed to an UnlockReport response.
 */
package com.didi.bike.ebike.data.unlock;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.o.assistUnlockReport",
        productId = "ebike",
        apiVersion = "1.0.0")
public class UnlockReportReq implements Request<UnlockReport> {
    @SerializedName("cityId")
    public int cityId;

    @SerializedName("vehicleId")
    public String bikeId;

    @SerializedName("orderId")
    public long orderId;
}
