package com.didi.ofo.business.model;

import java.io.Serializable;

/**
 * One position of a ride: a point of an order's path, or a location fix kept by the position
 * recorder.
 */
public class OfoGpsPoint implements Serializable {
    public double latitude;
    public double longitude;
    public float accuracy;
    public float speed;
    public double altitude;
}
