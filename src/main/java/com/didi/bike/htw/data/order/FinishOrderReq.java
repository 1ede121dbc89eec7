/*
 * Request body for finishing a ride, serialized by Gson under the names given and sent to the
 * finishOrder API named in the annotation. The reply is parsed as FinishOrderResult. finishType
 * says how the ride ended and defaults to the user-click value, and BikeOrderManager.finishOrder
 * overwrites it with its argument.
 */
package com.didi.bike.htw.data.order;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "htw.t.b.finishOrder",
        apiVersion = "1.0.0",
        productId = "ofo")

public class FinishOrderReq implements Request<FinishOrderResult> {
    /**
     * Values accepted for finishType.
     */
    public static final int USER_CLICK_CLOSE = 21;
    public static final int BLUETOOTH_CLOSE = 22;
    public static final int BLUETOOTH_KEEPALIVE_CLOSE = 23;

    @SerializedName("orderId")
    public long orderId;
    @SerializedName("cityId")
    public int cityId;
    @SerializedName("destName")
    public String destName;
    @SerializedName("endLat")
    public double endLat;
    @SerializedName("endLng")
    public double endLng;
    @SerializedName("finishType")
    public int finishType = USER_CLICK_CLOSE;
}
