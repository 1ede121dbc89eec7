/*
 * Request for bh.u.getSesameCertResult, answered with a SesameCertifyResultResponse.
 * BHCertViewModel fills certResult with the Uri-encoded response string and sets realName, cardId
 * and certSign beside it, each sent under its SerializedName key.
 */
package com.didi.bike.ebike.data.cert;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(
        api = "bh.u.getSesameCertResult",
        apiVersion = "1.0.0",
        productId = "ebike"
)
public class SesameCertifyResultRequest implements Request<SesameCertifyResultResponse> {
    @SerializedName("certResult")
    public String certResult;
    @SerializedName("realName")
    public String realName;
    @SerializedName("cardId")
    public String cardId;
    @SerializedName("certSign")
    public String certSign;
}
