/*
 * Request whose only field is sent under the JSON key particle, tied by its annotation to api
 * htw.v.fusion, version 1.0.0, answered with a Result.
 */
package com.didi.bike.htw.data.upload;

import com.didi.bike.ebike.data.common.Result;
import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "htw.v.fusion", apiVersion = "1.0.0", productId = "ofo")
public class FusionUploadReq implements Request<Result> {

    /**
     * 上报数据
     */
    @SerializedName("particle")
    public String particle;
}
