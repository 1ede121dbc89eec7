/*
 * Reads the bike_passport_certification_entrance Apollo feature. isHKCertOpen is true only when
 * canEntrance equals 1, which defaults to 0.
 */
package com.didi.bike.htw.biz.apollo;

import com.didi.bike.apollo.BikeApolloFeature;

/**
 * 香港证件认证入口开关
 */
public class BikeHKCertApolloFeature extends BikeApolloFeature {

    @Override
    public String getFeatureName() {
        return "bike_passport_certification_entrance";
    }

    public boolean isHKCertOpen(){
        return (Integer) getParam("canEntrance", 0) == 1;
    }
}
