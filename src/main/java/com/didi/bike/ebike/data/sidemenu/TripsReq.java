/*
 * Trip history page request. lastOrderTime uses the same lastCreateTime key as Trips, so a page's
 * cursor can be sent back to ask for the records after it.
 */
package com.didi.bike.ebike.data.sidemenu;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.o.ridingRecords",
        productId = "ebike",
        apiVersion = "1.0.0")
public class TripsReq implements Request<Trips> {
    @SerializedName("lastCreateTime")
    public long lastOrderTime;

    @SerializedName("cityId")
    public int cityId;
}
