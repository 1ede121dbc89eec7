package com.didi.ofo.business.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The leg of a bus trip that a ride serves, handed over when the bike is taken on the way of a
 * bus trip: its line from the start stop (sname) to the destination (dname).
 */
public class BikeBusProtocolData implements Serializable {
    /**
     * The data of the trip in progress; null when the ride does not come from a bus trip.
     */
    public static BikeBusProtocolData protocolData;

    public String sname;
    public String dname;
    public List<OfoGpsPoint> polyline = new ArrayList<>();

    public static class OfoGpsPoint implements Serializable {
        public double latitude;
        public double longitude;
    }
}
