package com.didi.bike.htw.biz.event;

/**
 * The ride so far, for the info window over the bike marker: "htw_show_ride_info_window".
 */
public class BikeOnServiceInfoWindowEvent {
    public String tag;
    public long time;
    public double price;
    public double metre;

    public BikeOnServiceInfoWindowEvent(String tag, long time, double price, double metre) {
        this.tag = tag;
        this.time = time;
        this.price = price;
        this.metre = metre;
    }
}
