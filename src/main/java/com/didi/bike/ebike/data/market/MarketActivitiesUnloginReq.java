/*
 * Request for the ngOperPosition API, with the same operationPosition field and the same
 * MarketActivityData result type as MarketActivitiesReq.
 */
package com.didi.bike.ebike.data.market;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.m.a.ngOperPosition", apiVersion = "1.0.0", productId = "ebike")
public class MarketActivitiesUnloginReq implements Request<MarketActivityData>{
    @SerializedName("operationPosition")
    public int operationPosition;

}
