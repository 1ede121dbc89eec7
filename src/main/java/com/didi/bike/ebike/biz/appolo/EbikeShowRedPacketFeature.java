/*
 * Feature toggle checked by EndServiceActivityViewModel before it requests the paid gift; it only
 * supplies its feature name key.
 */
package com.didi.bike.ebike.biz.appolo;

import com.didi.bike.apollo.BikeApolloFeature;

public class EbikeShowRedPacketFeature extends BikeApolloFeature{
    @Override
    public String getFeatureName() {
        return "app_ebike_show_paid_gift";
    }
}
