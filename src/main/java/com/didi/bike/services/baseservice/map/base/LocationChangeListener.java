package com.didi.bike.services.baseservice.map.base;

/**
 * Each change delivers two points, the first one and endLatLng.
 */
public interface LocationChangeListener {
    void onChange(BHLatLng latLng, BHLatLng endLatLng);
}
