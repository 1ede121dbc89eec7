package com.didi.bike.services.baseservice.map.base;

import com.didi.bike.services.map.base.BHLatLng;

/**
 * Each change delivers two points, the first one and endLatLng.
 */
public interface LocationChangeListener {
    void onChange(BHLatLng latLng, BHLatLng endLatLng);
}
