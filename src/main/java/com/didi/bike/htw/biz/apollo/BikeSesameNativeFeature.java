/*
 * Names the Apollo feature app_htw_zmxy_native and adds no parameter accessors.
 */
package com.didi.bike.htw.biz.apollo;

import com.didi.bike.apollo.BikeApolloFeature;

public class BikeSesameNativeFeature extends BikeApolloFeature{
    @Override
    public String getFeatureName() {
        return "app_htw_zmxy_native";
    }
}
