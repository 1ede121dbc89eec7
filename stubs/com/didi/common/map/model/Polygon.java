// Stand-in for the map SDK's polygon: kept as state on the map, nothing is drawn.
package com.didi.common.map.model;

import com.didi.common.map.internal.MapElement;

public class Polygon extends MapElement {
    private final PolygonOptions options;

    public Polygon(String tag, PolygonOptions options) {
        super(tag);
        this.options = options;
    }

    public PolygonOptions getOptions() {
        return options;
    }

    public void setFillColor(int color) {
        options.fillColor(color);
    }
}
