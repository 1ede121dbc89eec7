/*
 * Request for htw.u.verifyCardIdentity, carrying real name, card id and certSign; its typed
 * response, DidiCertifyResponse, reports a score level.
 */
package com.didi.bike.htw.data.cert;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "htw.u.verifyCardIdentity", apiVersion = "1.0.0", productId = "ofo")
public class DidiCertifyRequest implements Request<DidiCertifyResponse> {

    @SerializedName("realName")
    public String realName; // 真实姓名

    @SerializedName("cardId")
    public String cardId; // 证件号

    @SerializedName("certSign")
    public String certSign;
}
