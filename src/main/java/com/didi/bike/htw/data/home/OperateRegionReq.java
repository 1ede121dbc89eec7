/*
 * Region request that, per its annotation, needs no login; BikeOperateRegionManager fills in the
 * city, the departure position and the cached version.
 */
package com.didi.bike.htw.data.home;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(productId = "ofo", api = "htw.l.opRegion", apiVersion = "1.0.0", needLogin = false)
public class OperateRegionReq implements Request<OperateRegionList> {
    @SerializedName("cityId")
    public int cityId;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;

    /**
     * Left at -1 when no version is cached, so any real server version differs and the reply gets
     * stored.
     */
    @SerializedName("clientRegionVersion")
    public long clientRegionVersion = -1;
}
