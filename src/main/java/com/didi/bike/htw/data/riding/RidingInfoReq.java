/*
 * Queries a trip's live time, distance and fee by order id, answered as RidingInfo.
 */
package com.didi.bike.htw.data.riding;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "htw.o.queryRidingFeeInfo", apiVersion = "1.0.0", productId = "ofo")
public class RidingInfoReq implements Request<RidingInfo> {
    @SerializedName("orderId")
    public long orderId;
}
