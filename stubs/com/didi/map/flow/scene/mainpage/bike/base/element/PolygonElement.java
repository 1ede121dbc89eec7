// Stand-in for the map flow's polygon element of a scene group.
package com.didi.map.flow.scene.mainpage.bike.base.element;

import com.didi.common.map.model.PolygonOptions;

public class PolygonElement {
    public final String tag;
    public final PolygonOptions options;

    public PolygonElement(String tag, PolygonOptions options) {
        this.tag = tag;
        this.options = options;
    }
}
