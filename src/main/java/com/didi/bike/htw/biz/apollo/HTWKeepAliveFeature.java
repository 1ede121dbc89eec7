/*
 * Reads the app_htw_background_keep_alive_v2 Apollo feature and converts its minute values into
 * milliseconds.
 */
package com.didi.bike.htw.biz.apollo;

import com.didi.bike.apollo.BikeApolloFeature;

import java.util.concurrent.TimeUnit;

public class HTWKeepAliveFeature extends BikeApolloFeature {
    @Override
    public String getFeatureName() {
        return "app_htw_background_keep_alive_v2";
    }

    /**
     * 订单保活时间间隔(毫秒)
     */
    public long getOrderInterval() {
        // Defaults to 10 minutes, which is 600000 ms.
        return TimeUnit.MINUTES.toMillis((int) getParam("order_interval", 10));
    }

    /**
     * 后台所有的JOB-Service 的检测间隔(毫秒)
     */
    public long getJobInterval() {
        // Reads the same order_interval key as getOrderInterval, so the 15-minute default (900000
        // ms) applies only when that key is absent.
        return TimeUnit.MINUTES.toMillis((int) getParam("order_interval", 15));
    }
}
