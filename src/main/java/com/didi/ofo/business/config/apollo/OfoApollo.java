/*
 * Gives the ofo code its feature toggles by passing each lookup unchanged to BikeApollo.
 */
package com.didi.ofo.business.config.apollo;

import com.didi.bike.apollo.BikeApollo;
import com.didi.bike.apollo.BikeApolloFeature;

/**
 * Hands out the ofo business's feature toggles.
 */
public final class OfoApollo {

    private OfoApollo() {
    }

    public static <T extends BikeApolloFeature> T getFeature(Class<T> featureClass) {
        return BikeApollo.getFeature(featureClass);
    }
}
