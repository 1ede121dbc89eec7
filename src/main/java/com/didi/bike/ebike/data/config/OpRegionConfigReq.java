/*
 * Request for the operating-region reply, sent with a city, a lat/lng position and the version the
 * client already holds.
 */
package com.didi.bike.ebike.data.config;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.l.p.opRegion", apiVersion = "1.0.0", productId = "ebike")
public class OpRegionConfigReq implements Request<OpRegionConfig> {
    @SerializedName("cityId")
    public int cityId;

    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;

    /**
     * Sent as clientRegionVersion. It stays -1 unless the caller sets a version it has stored.
     */
    @SerializedName("clientRegionVersion")
    public long regionVersion = -1;
}
