/*
 * Names the Apollo feature app_htw_inservice_bubble_click and reads no parameters of its own.
 */
package com.didi.bike.htw.biz.apollo;

import com.didi.bike.apollo.BikeApolloFeature;

public class BikeOnServiceBubbleApolloFeature extends BikeApolloFeature {

    @Override
    public String getFeatureName() {
        return "app_htw_inservice_bubble_click";
    }
}
