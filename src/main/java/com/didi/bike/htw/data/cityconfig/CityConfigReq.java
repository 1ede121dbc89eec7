/*
 * Asks for one city's settings by id, with the API named in the annotation; the reply is parsed
 * into CityConfig.
 */
package com.didi.bike.htw.data.cityconfig;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(productId = "ofo", api = "htw.fa.cityConfig", apiVersion = "1.0.0")
public class CityConfigReq implements Request<CityConfig> {
    @SerializedName("cityId")
    public int cityId;
}
