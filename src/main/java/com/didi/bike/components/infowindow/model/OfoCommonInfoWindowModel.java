package com.didi.bike.components.infowindow.model;

import com.didi.common.map.model.Marker;
import com.didi.onecar.component.infowindow.model.InfoWindowModel;

/**
 * Event of "ofo_home_info_window_show": the marker and the window to show on it.
 */
public class OfoCommonInfoWindowModel {
    public Marker marker;
    public InfoWindowModel windowModel;
}
