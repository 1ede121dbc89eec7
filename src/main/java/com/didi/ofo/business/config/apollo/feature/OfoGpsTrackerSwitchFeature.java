package com.didi.ofo.business.config.apollo.feature;

import com.didi.bike.apollo.BikeApolloFeature;

/**
 * Whether the ride's position is reported over the push channel, and how often.
 */
public class OfoGpsTrackerSwitchFeature extends BikeApolloFeature {
    @Override
    public String getFeatureName() {
        return "ofo_gps_tracker_switch";
    }

    public boolean isTestGroup() {
        return allow();
    }
}
