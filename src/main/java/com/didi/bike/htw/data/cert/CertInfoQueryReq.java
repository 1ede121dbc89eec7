/*
 * Request for the htw.u.getUserCertInfoV2 API, carrying a city id and typed to a CertInfo response
 * through its annotation.
 */
package com.didi.bike.htw.data.cert;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "htw.u.getUserCertInfoV2", apiVersion = "1.0.0", productId = "ofo")
public class CertInfoQueryReq implements Request<CertInfo> {

    @SerializedName("cityId")
    public int cityId;
}
