/*
 * Request for bh.u.p.submitCert that sends a name and the card number, the latter serialized under
 * identityCardNum; the reply deserializes into SubmitCert.
 */
package com.didi.bike.ebike.data.cert;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(
        api = "bh.u.p.submitCert",
        apiVersion = "1.0.0",
        productId = "ebike"
)
public class SubmitCertReq implements Request<SubmitCert> {
    @SerializedName("name")
    public String name;
    @SerializedName("identityCardNum")
    public String id;
}
