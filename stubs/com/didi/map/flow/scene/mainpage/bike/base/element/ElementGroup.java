// Stand-in for the map flow's group of scene elements (markers or polygons) under one tag.
package com.didi.map.flow.scene.mainpage.bike.base.element;

import java.util.List;

public class ElementGroup {
    public final String tag;
    public final List<?> elements;
    public boolean visible = true;

    public ElementGroup(String tag, List<?> elements) {
        this.tag = tag;
        this.elements = elements;
    }
}
