package com.didi.ofo.business.event;

/**
 * The bike's new position during a ride: "ofo_on_service_car_sliding_event".
 */
public class OfoOnServiceCarSlidingEvent {
    public String tag;
    public double lat;
    public double lng;
}
