package com.didi.bike.services.baseservice.map.base;

/**
 * Reports plain clicks and drag movement through separate callbacks.
 */
public interface MapClickListener {
    void onMapClick();
    void onMapDragging();
}
