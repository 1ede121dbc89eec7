/*
 * Assisted-unlock report request for an order, answered as UnlockReport.
 */
package com.didi.bike.htw.data.unlock;

import com.didi.bike.ebike.data.unlock.UnlockReport;
import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "htw.o.assistUnlockReport", apiVersion = "1.0.0", productId = "ofo")
public class UnlockReportReq implements Request<UnlockReport> {

    @SerializedName("orderId")
    public long orderId;
    @SerializedName("cityId")
    public int cityId;
    /**
     * Sent as a string under the JSON key "vehicleId", though the field is named bikeId.
     */
    @SerializedName("vehicleId")
    public String bikeId;
}
