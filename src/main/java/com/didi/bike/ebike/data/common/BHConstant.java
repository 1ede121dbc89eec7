/*
 * String constants for the ebike data layer: two named keys and a WeChat app id value.
 */
package com.didi.bike.ebike.data.common;

public class BHConstant {

    public static final String KEY_SHOW_GUIDE = "ebike_show_guide";

    /**
     * 端手机时间与服务器时间的差值
     */
    public static final String KEY_TIME_DIFF = "ebike_key_time_diff";

    /**
     * 微信 app id
     */
    public static final String BH_WX_APPID = "WX_APPID_PLACEHOLDER";

}
