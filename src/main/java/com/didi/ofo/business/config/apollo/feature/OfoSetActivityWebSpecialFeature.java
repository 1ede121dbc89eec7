package com.didi.ofo.business.config.apollo.feature;

import com.didi.bike.apollo.BikeApolloFeature;

/**
 * The activity page opened after a paid ride that the special activity covers.
 */
public class OfoSetActivityWebSpecialFeature extends BikeApolloFeature {
    @Override
    public String getFeatureName() {
        return "ofo_set_activity_web_special";
    }

    public String getUrl() {
        return getParam("url", "");
    }
}
