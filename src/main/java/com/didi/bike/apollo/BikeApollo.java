/*
 * Makes a new toggle object on each call through the class's public no-argument constructor, so
 * the toggle's state is read at that moment.
 */
package com.didi.bike.apollo;

/**
 * Hands out the feature toggles.
 */
public class BikeApollo {

    public static <T extends BikeApolloFeature> T getFeature(Class<T> featureClass) {
        try {
            return featureClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create " + featureClass, e);
        }
    }
}
