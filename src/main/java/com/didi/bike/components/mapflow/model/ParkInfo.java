/*
 * Accessors for a parking place's position, id and boundary coordinates.
 */
package com.didi.bike.components.mapflow.model;

import com.didi.bike.services.map.base.BHLatLng;

public interface ParkInfo {
    double getLat();

    double getLng();

    String getId();

    BHLatLng[] getCoordinates();
}
