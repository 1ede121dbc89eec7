/*
 * Names the Apollo feature bike_hubble_show and adds no parameter accessors of its own.
 */
package com.didi.bike.htw.biz.apollo;

import com.didi.bike.apollo.BikeApolloFeature;

public class BikeHubbleApolloFeature extends BikeApolloFeature {

    @Override
    public String getFeatureName() {
        return "bike_hubble_show";
    }

}
