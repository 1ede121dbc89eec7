/*
 * Request for remaining card or coupon info, filtered by product, favor type and city. The reply
 * is decoded as CardRemainInfo.
 */
package com.didi.bike.ebike.data.home;

import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.google.gson.annotations.SerializedName;

@ApiAnnotation(api = "bh.m.c.queryCardRemainInfo", apiVersion = "1.0.0", productId = "ebike")
public class BHCardRemainInfoReq implements Request<CardRemainInfo> {
    /**
     * The three constants below are the values to place in favorType.
     */
    public static final int FAVOR_TYPE_COUPON = 0;//券类型
    public static final int FAVOR_TYPE_MONTHLY = 1;//月卡
    public static final int FAVOR_TYPE_TIMES = 2;//次卡
    @SerializedName("productId")
    public int productId;
    @SerializedName("favorType")
    public int favorType;
    @SerializedName("cityId")
    public int cityId;
}
