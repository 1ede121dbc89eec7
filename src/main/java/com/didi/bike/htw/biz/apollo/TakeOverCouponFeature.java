/*
 * Names the Apollo feature app_htw_takeover_h5 and adds no parameter accessors.
 */
package com.didi.bike.htw.biz.apollo;

import com.didi.bike.apollo.BikeApolloFeature;

public class TakeOverCouponFeature extends BikeApolloFeature {

    @Override
    public String getFeatureName() {
        return "app_htw_takeover_h5";
    }
}
