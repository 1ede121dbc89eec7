/*
 * Request for the bh.m.a.v.tr.sv API at version 1.0.1 that sends only triggerType and is typed to
 * a plain String result.
 */
package com.didi.bike.ebike.data.market;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.m.a.v.tr.sv", apiVersion = "1.0.1", productId = "ebike")
public class TriggerVoucherReq implements Request<String> {
    @SerializedName("triggerType")
    public int triggerType;

}
