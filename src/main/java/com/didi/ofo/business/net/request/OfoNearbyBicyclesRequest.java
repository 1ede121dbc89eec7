package com.didi.ofo.business.net.request;

/**
 * Asks for at most number bicycles within radius metres of a position.
 */
public class OfoNearbyBicyclesRequest implements OfoRequest {
    public double latitude;
    public double longitude;
    public String appKey;
    public int radius;
    public int number;

    @Override
    public String getPath() {
        return "/ofo/nearbyBicycles";
    }
}
