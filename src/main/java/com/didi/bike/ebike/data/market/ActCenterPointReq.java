/*
 * Request for the actCenterRedDot API of the ebike product, typed to ActCenterPointData and
 * sending one string field serialized as flag.
 */
package com.didi.bike.ebike.data.market;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.m.a.actCenterRedDot", apiVersion = "1.0.0", productId = "ebike")
public class ActCenterPointReq implements Request<ActCenterPointData> {
    @SerializedName("flag")
    public String flag;
}
