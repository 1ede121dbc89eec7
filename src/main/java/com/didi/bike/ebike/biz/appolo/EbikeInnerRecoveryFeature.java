/*
 * Declares a feature toggle keyed by its feature name, with the inherited allow field set to true
 * when constructed.
 */
package com.didi.bike.ebike.biz.appolo;

import com.didi.bike.apollo.BikeApolloFeature;

public class EbikeInnerRecoveryFeature extends BikeApolloFeature {
    public EbikeInnerRecoveryFeature () {
        allow = true;
    }

    @Override
    public String getFeatureName() {
        return "app_ebike_inner_orderrecover";
    }
}
