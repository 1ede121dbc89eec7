package com.didi.bike.apollo;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * A feature toggle of the host's remote configuration, named by getFeatureName. A toggle the
 * configuration does not set is off, and each of its parameters takes the default asked with it.
 */
public abstract class BikeApolloFeature {

    public abstract String getFeatureName();

    /**
     * The toggle's state when the feature is made; a feature's constructor may set it on.
     */
    protected boolean allow = getToggle().allow();

    public boolean allow() {
        return allow;
    }

    public <T> T getParam(String key, T defaultValue) {
        IToggle toggle = getToggle();
        return toggle.allow() ? toggle.getExperiment().getParam(key, defaultValue) : defaultValue;
    }

    private IToggle getToggle() {
        return Apollo.getToggle(getFeatureName());
    }
}
