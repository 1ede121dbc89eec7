package com.didi.ofo.business.config.apollo.feature;

import com.didi.bike.apollo.BikeApolloFeature;

/**
 * The activity page opened after a ride is paid; no page when its url is empty.
 */
public class OfoSetActivityWebFeature extends BikeApolloFeature {
    @Override
    public String getFeatureName() {
        return "ofo_set_activity_web";
    }

    public String getUrl() {
        return getParam("url", "");
    }
}
