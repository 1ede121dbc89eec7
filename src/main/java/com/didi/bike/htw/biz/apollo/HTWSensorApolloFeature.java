/*
 * Reads app_hm_support_auto_flash. isOpen is true only when is_support_auto_flash is the string 1,
 * which defaults to 0.
 */
package com.didi.bike.htw.biz.apollo;

import com.didi.bike.apollo.BikeApolloFeature;

/**
 * 传感器开关
 */
public class HTWSensorApolloFeature extends BikeApolloFeature {
    @Override
    public String getFeatureName() {
        return "app_hm_support_auto_flash";
    }

    public boolean isOpen() {
        return "1".equals(getParam("is_support_auto_flash", "0"));
    }
}
