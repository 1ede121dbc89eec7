/*
 * Read-only accessor contract for a bike's latitude, longitude and id.
 */
package com.didi.bike.components.mapflow.model;

public interface BikeInfo {

    double getLat();

    double getLng();

    String getId();
}
