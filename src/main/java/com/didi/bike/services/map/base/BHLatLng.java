/*
 * Holds a mutable latitude and longitude pair; toString prints them as, e.g.,
 * BHLatLng{39.9,116.4}.
 */
package com.didi.bike.services.map.base;

import java.io.Serializable;

/**
 * A position in degrees.
 */
public class BHLatLng implements Serializable {
    public double latitude;
    public double longitude;

    public BHLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "BHLatLng{" + latitude + "," + longitude + "}";
    }
}
