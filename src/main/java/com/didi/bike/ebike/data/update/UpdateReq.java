/*
 * Request for the update check that carries the install channel and current version code, with the
 * response mapped onto UpdateInfo.
 */
package com.didi.bike.ebike.data.update;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.u.checkUpdate", apiVersion = "1.0.0", productId = "ebike")
public class UpdateReq implements Request<UpdateInfo> {

    @SerializedName("channel")
    public String channel;

    @SerializedName("versionCode")
    public int versionCode;
}
