/*
 * Request for the bh.m.a.dis.op API at version 1.0.1, sending an integer operationPosition and
 * typed to a MarketActivityData result.
 */
package com.didi.bike.ebike.data.market;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.m.a.dis.op", apiVersion = "1.0.1", productId = "ebike")
public class MarketActivitiesReq implements Request<MarketActivityData> {
    @SerializedName("operationPosition")
    public int operationPosition;

}
