/*
 * Request for the remaining card benefits in a city; the reply is parsed into CardRemainInfo.
 */
package com.didi.bike.htw.data.home;

import com.didi.bike.ebike.data.home.CardRemainInfo;
import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(productId = "ofo", api = "htw.m.c.queryCardRemainInfo", apiVersion = "1.0.0")
public class HTWCardRemainInfoReq implements Request<CardRemainInfo> {
    /**
     * Allowed values for favorType below.
     */
    public static final int FAVOR_TYPE_COUPON = 0;
    public static final int FAVOR_TYPE_MONTHLY = 1;
    public static final int FAVOR_TYPE_TIMES = 2;

    @SerializedName("cityId")
    public int cityId;
    @SerializedName("favorType")
    public int favorType;
    /**
     * Sent as 249 unless the caller assigns another value.
     */
    @SerializedName("productId")
    public int productId = 249;
}
