// Stand-in for the host framework's reset-map parameters (host app not here).
package com.didi.onecar.component.reset.model;

import com.didi.common.map.model.LatLng;
import com.didi.onecar.component.lockscreen.base.MapOptimalStatusOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The best view a reset-map view moves the camera to. Views read the points and tags under
 * either of the two names they use.
 */
public class ResetMapParams {
    public LatLng center;
    public float zoomLevel;
    public MapOptimalStatusOptions.Padding padding;
    public boolean noAnimation;
    public boolean isSliding;
    public boolean changeZoom;
    public boolean zoomByCenter;
    public boolean isIntCenterModel;
    public LatLng spanStart;
    public LatLng spanEnd;
    public List<LatLng> boundPoints = new ArrayList<>();
    public List<LatLng> latLngs = boundPoints;
    public List<String> elementTags = new ArrayList<>();
    public List<String> tags = elementTags;
}
