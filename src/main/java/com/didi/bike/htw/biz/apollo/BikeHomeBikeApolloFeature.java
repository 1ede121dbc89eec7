/*
 * Names the Apollo feature app_htw_home_bike_display and reads no parameters of its own.
 */
package com.didi.bike.htw.biz.apollo;

import com.didi.bike.apollo.BikeApolloFeature;

public class BikeHomeBikeApolloFeature extends BikeApolloFeature {
    @Override
    public String getFeatureName() {
        return "app_htw_home_bike_display";
    }
}
