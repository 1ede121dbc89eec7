/*
 * Request for htw.u.getSesameCertifyUrl, carrying name, card id, certSign and a native-support
 * flag; its typed response, SesameCertifyResponse, comes from the ebike cert package.
 */
package com.didi.bike.htw.data.cert;

import com.didi.bike.ebike.data.cert.SesameCertifyResponse;
import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "htw.u.getSesameCertifyUrl", apiVersion = "1.0.0", productId = "ofo")
public class SesameCertifyRequest implements Request<SesameCertifyResponse> {

    /**
     * Values for alipayNativeSupport: 0 asks for the H5 flow and 1 for the native flow.
     */
    public static final int SUPPORT_H5_AUTH = 0;
    public static final int SUPPORT_NATIVE_AUTH = 1;

    @SerializedName("realName")
    public String realName; // 真实姓名

    @SerializedName("cardId")
    public String cardId; // 证件号

    @SerializedName("alipayNativeSupport")
    public int alipayNativeSupport; // 是否支持alipay native认证 0否1是

    @SerializedName("certSign")
    public String certSign;
}
