package com.didi.bike.htw.biz.event;

import com.didi.common.map.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The points the map's best view should frame.
 */
public class LatLngEvent {
    public List<LatLng> list = new ArrayList<>();
}
