// Stand-in for the map SDK's line options (the map renderer is not here).
package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

public class LineOptions {
    private final List<LatLng> points = new ArrayList<>();

    public LineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
