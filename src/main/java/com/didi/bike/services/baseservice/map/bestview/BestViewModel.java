/*
 * Public-field input for MapService.refreshBestView, carrying start and end coordinates, a zoom
 * center and level, padding, coordinates to include, tags and several flags.
 */
package com.didi.bike.services.baseservice.map.bestview;

import com.didi.bike.services.map.base.BHLatLng;
import com.didi.bike.services.baseservice.map.base.MapOptimalStatusOptions;

import java.util.LinkedList;
import java.util.List;

public class BestViewModel {

    public boolean toLocation = false;
    public BHLatLng startAdrHMLatLng;
    public BHLatLng endAdrHMLatLng;
    public BHLatLng zoomCenter;
    public float zoomLevel;
    public boolean showResetBtn;
    public boolean isHomePage;
    public MapOptimalStatusOptions.Padding padding;

    /**
     * includes can be replaced, but tags is final, so callers add to the existing list rather than
     * assigning a new one.
     */
    public List<BHLatLng> includes = new LinkedList<>();
    public final List<String> tags = new LinkedList<>();

    public boolean isCalculateCenterZoom;

}
