/*
 * Request for htw.fa.anonRideXTime that BikeCertManager.requestCertInfo sends with the current
 * city id; the reply is a NewCertResponse.
 */
package com.didi.bike.htw.data.cert;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "htw.fa.anonRideXTime", apiVersion = "1.0.0", productId = "ofo")
public class NewCertInfoQueryReq implements Request<NewCertResponse> {

    @SerializedName("cityId")
    public int cityId;
}
