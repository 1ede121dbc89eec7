/*
 * Request body asking for the RidingInfo of one order in one city; Gson sends orderId and cityId
 * under the keys shown.
 */
package com.didi.bike.ebike.data.riding;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.c.r.queryRidingInfo",
        productId = "ebike",
        apiVersion = "1.0.0")
public class RidingInfoReq implements Request<RidingInfo> {
    @SerializedName("orderId")
    public long orderId;

    @SerializedName("cityId")
    public int cityId;
}
