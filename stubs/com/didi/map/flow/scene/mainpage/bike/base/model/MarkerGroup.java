// Stand-in for the map flow's group of marker elements.
package com.didi.map.flow.scene.mainpage.bike.base.model;

import com.didi.map.flow.scene.mainpage.bike.base.element.ElementGroup;

import java.util.List;

public class MarkerGroup extends ElementGroup {
    public MarkerGroup(String tag, List<MarkerElement> elements) {
        super(tag, elements);
    }
}
