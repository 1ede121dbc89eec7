// Stand-in for the map SDK's polyline: kept as state on the map, nothing is drawn.
package com.didi.common.map.model;

import com.didi.common.map.internal.MapElement;

import java.util.List;

public class Line extends MapElement {
    private final LineOptions options;

    public Line(String tag, LineOptions options) {
        super(tag);
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }
}
