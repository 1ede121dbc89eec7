/*
 * Binds an Apollo feature toggle to the key app_htw_bluetooth_directly_connect and reads no
 * parameters of its own.
 */
package com.didi.bike.htw.biz.apollo;

import com.didi.bike.apollo.BikeApolloFeature;

public class BikeBTDriectlyConnectApolloFeature extends BikeApolloFeature {

    @Override
    public String getFeatureName() {
        return "app_htw_bluetooth_directly_connect";
    }
}
