// Stand-in for the map flow's polygon element under its short name (see element.PolygonElement).
package com.didi.map.flow.scene.mainpage.bike.base.a;

import com.didi.common.map.model.PolygonOptions;
import com.didi.map.flow.scene.mainpage.bike.base.element.PolygonElement;

public class d extends PolygonElement {
    public d(String tag, PolygonOptions options) {
        super(tag, options);
    }
}
