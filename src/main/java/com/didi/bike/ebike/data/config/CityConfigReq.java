/*
 * Request body for the city-config API. The annotation names the endpoint, and the reply is
 * decoded as CityConfig.
 */
package com.didi.bike.ebike.data.config;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.c.p.cityConfig", apiVersion = "1.0.0", productId = "ebike")
public class CityConfigReq implements Request<CityConfig> {
    /**
     * This is sent as a long, while other requests here send cityId as an int.
     */
    @SerializedName("cityId")
    public long cityId;
}
