/*
 * Payment-status request carrying only the order id; BikePayManager fills it from the current
 * order and expects a BikePayStatusResp.
 */
package com.didi.bike.htw.data.pay;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "queryPayStatus", apiVersion = "1.0.0", productId = "ofo")
public class notifyPaySuccessReq implements Request<BikePayStatusResp> {
    @SerializedName("orderId")
    public long orderId;
}
