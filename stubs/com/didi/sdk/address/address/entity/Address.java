// Stand-in for the host's address model (a place answered by the reverse-geocoding stand-in).
package com.didi.sdk.address.address.entity;

public class Address {
    public double latitude;
    public double longitude;
    public int cityId;
    public String displayName;

    public Address(double latitude, double longitude, int cityId, String displayName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityId = cityId;
        this.displayName = displayName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getCityId() {
        return cityId;
    }
}
