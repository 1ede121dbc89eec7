/*
 * Declares a feature toggle whose one override supplies the feature name key used to look it up.
 */
package com.didi.bike.ebike.biz.appolo;

import com.didi.bike.apollo.BikeApolloFeature;

public class EbikeOutAreaFeature extends BikeApolloFeature {
    @Override
    public String getFeatureName() {
        return "app_ebike_out_region_scan_popup";
    }
}
