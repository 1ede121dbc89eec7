package com.didi.bike.services.baseservice.map.departure;

import java.io.Serializable;

/**
 * A place: its city, names and position (also in the GCJ-02 coordinates of the map).
 */
public class Address implements Serializable {
    public int cityId;
    public String cityName;
    public String displayName;
    public String address;
    public double latitude;
    public double longitude;
    public double latitudeGaoDe;
    public double longitudeGaoDe;
    public String uid;
    public String searchId;
    public String srcTag;

    public String getDisplayName() {
        return displayName;
    }

    public String getAddress() {
        return address;
    }
}
