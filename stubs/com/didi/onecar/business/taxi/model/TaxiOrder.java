// Stand-in for the host's taxi order type (host app not here).
package com.didi.onecar.business.taxi.model;

public class TaxiOrder {
    private double startLatitude;
    private double startLongitude;

    public double getStartLatitude() {
        return startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }
}
