/*
 * Reads the app_htw_inservice_lock_status Apollo feature. Each accessor is true only when its
 * parameter is the string true, and both default to false.
 */
package com.didi.bike.htw.biz.apollo;

import com.didi.bike.apollo.BikeApolloFeature;

public class BikeLockCheckApolloFeature extends BikeApolloFeature {

    @Override
    public String getFeatureName() {
        return "app_htw_inservice_lock_status";
    }

    public boolean useScan() {
        return "true".equals(getParam("broadcast", "false"));
    }

    public boolean useKeepAlive() {
        return "true".equals(getParam("keepalive", "false"));
    }
}
