/*
 * Request body for the bh.u.getSesameCertifyUrl API, answered with a SesameCertifyResponse. Gson
 * writes each field under its SerializedName key. bizType goes out as 2 unless a caller changes
 * it, and alipayNativeSupport pairs with the two SUPPORT constants, 0 and 1.
 */
package com.didi.bike.ebike.data.cert;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(
        api = "bh.u.getSesameCertifyUrl",
        apiVersion = "1.0.0",
        productId = "ebike"
)
public class SesameCertifyRequest implements Request<SesameCertifyResponse> {
    public static final int SUPPORT_H5_AUTH = 0;
    public static final int SUPPORT_NATIVE_AUTH = 1;

    @SerializedName("realName")
    public String realName;
    @SerializedName("cardId")
    public String cardId;
    @SerializedName("bizType")
    public int bizType = 2;
    @SerializedName("certSign")
    public String certSign;
    @SerializedName("alipayNativeSupport")
    public int alipayNativeSupport;

}
