/*
 * Request for htw.u.getSesameCertResult, which sends the certification result string back together
 * with the name, card id and certSign.
 */
package com.didi.bike.htw.data.cert;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "htw.u.getSesameCertResult", apiVersion = "1.0.0", productId = "ofo")
public class SesameCertifyResultRequest implements Request<SesameCertifyResultResponse> {

    @SerializedName("realName")
    public String realName; // 真实姓名

    @SerializedName("cardId")
    public String cardId; // 证件号

    @SerializedName("certResult")
    public String certResult; // 芝麻信用认证结果

    @SerializedName("certSign")
    public String certSign;
}
