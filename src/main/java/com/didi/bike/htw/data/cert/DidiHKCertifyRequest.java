/*
 * Request for htw.u.hk.verifyCardIdentity, carrying name, card id, card type and two photo
 * strings; its typed response, DidiHKCertifyResponse, reports only whether the submission
 * succeeded.
 */
package com.didi.bike.htw.data.cert;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "htw.u.hk.verifyCardIdentity", apiVersion = "1.0.0", productId = "ofo")
public class DidiHKCertifyRequest implements Request<DidiHKCertifyResponse> {

    @SerializedName("realName")
    public String realName; // 真实姓名

    @SerializedName("cardId")
    public String cardId; // 证件号

    /**
     * Boxed Integer, so it can be left null; with Gson's default settings a null field is left out
     * of the JSON.
     */
    @SerializedName("cardType")
    public Integer cardType;

    @SerializedName("licencePhoto")
    public String licencePhoto;

    @SerializedName("handLicencePhoto")
    public String handLicencePhoto;
}
