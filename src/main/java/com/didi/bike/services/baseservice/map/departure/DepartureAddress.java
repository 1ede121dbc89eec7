/*
 * Wraps an Address together with a departure display name and a language, and forwards city id,
 * city name and coordinates from the wrapped Address.
 */
package com.didi.bike.services.baseservice.map.departure;

public class DepartureAddress {

    private Address address;

    //语言
    private String language;

    //出发地地址
    private String departureDisplayName;

    public DepartureAddress(Address address, String departureDisplayName) {
        this.address = address;
        this.departureDisplayName = departureDisplayName;
    }

    /**
     * Creates and stores an empty Address when none is set, so this getter never returns null.
     */
    public Address getAddress() {
        if (address == null) {
            address = new Address();
        }
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getDepartureDisplayName() {
        return departureDisplayName;
    }

    public void setDepartureDisplayName(String departureDisplayName) {
        this.departureDisplayName = departureDisplayName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Needs a non-null address, because this and the following accessors read the field directly
     * and skip the lazy creation in getAddress.
     */
    public int getCityId() {
        return address.cityId;
    }

    /**
     * Returns latitudeGaoDe, not the latitude field that CommonAddress copies.
     */
    public double getLat() {
        return address.latitudeGaoDe;
    }

    public double getLng() {
        return address.longitudeGaoDe;
    }

    public String getCityName() {
        return address.cityName;
    }
}
