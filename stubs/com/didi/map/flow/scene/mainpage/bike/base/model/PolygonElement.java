// Stand-in for the map flow's polygon element (the model package's name for it).
package com.didi.map.flow.scene.mainpage.bike.base.model;

import com.didi.common.map.model.PolygonOptions;

public class PolygonElement extends com.didi.map.flow.scene.mainpage.bike.base.element.PolygonElement {
    public PolygonElement(String tag, PolygonOptions options) {
        super(tag, options);
    }
}
