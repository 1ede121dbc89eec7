/*
 * Request for the end-of-trip popup, keyed by order and city, whose response is parsed into
 * BikeEndTripActivity.
 */
package com.didi.bike.htw.data.pay;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "htw.fa.endTripPop", apiVersion = "1.0.0", productId = "ofo")
public class BikeEndTripActivityReq implements Request<BikeEndTripActivity> {

    @SerializedName("orderId")
    public long orderId;
    @SerializedName("cityId")
    public int cityId;
}
