// Stand-in for the host framework's best-view event (host app not here).
package com.didi.onecar.component.reset.event;

import com.didi.common.map.model.LatLng;

import java.util.List;

public class IncludesBestViewEvent {
    public List<LatLng> points;
}
