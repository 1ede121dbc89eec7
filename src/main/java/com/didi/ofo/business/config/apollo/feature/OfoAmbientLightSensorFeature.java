package com.didi.ofo.business.config.apollo.feature;

import com.didi.bike.apollo.BikeApolloFeature;

/**
 * Whether the scanner turns the flash light on in the dark.
 */
public class OfoAmbientLightSensorFeature extends BikeApolloFeature {
    @Override
    public String getFeatureName() {
        return "ofo_ambient_light_sensor";
    }

    public boolean isTestGroup() {
        return allow();
    }
}
