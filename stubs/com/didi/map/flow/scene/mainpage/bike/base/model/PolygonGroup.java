// Stand-in for the map flow's group of polygon elements.
package com.didi.map.flow.scene.mainpage.bike.base.model;

import com.didi.map.flow.scene.mainpage.bike.base.element.ElementGroup;

import java.util.List;

public class PolygonGroup extends ElementGroup {
    public PolygonGroup(String tag, List<PolygonElement> elements) {
        super(tag, elements);
    }
}
