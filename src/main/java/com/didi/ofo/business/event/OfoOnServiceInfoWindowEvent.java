package com.didi.ofo.business.event;

/**
 * The ride so far, for the info window over the bike: "show_ride_info_window".
 */
public class OfoOnServiceInfoWindowEvent {
    public String tag;
    /** Seconds ridden. */
    public long time;
    public double price;
}
