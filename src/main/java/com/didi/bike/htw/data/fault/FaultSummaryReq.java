/*
 * Requests the fault summary for one vehicle by its id; the reply is parsed into
 * FaultSummaryResponse.
 */
package com.didi.bike.htw.data.fault;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(productId = "ofo", api = "htw.v.faultSummary", apiVersion = "1.0.0")
public class FaultSummaryReq implements Request<FaultSummaryResponse> {
    @SerializedName("vehicleId")
    public String vehicleId;
}
