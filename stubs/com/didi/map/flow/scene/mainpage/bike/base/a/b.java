// Stand-in for the map flow's element group under its short name (see ElementGroup; c is its visibility).
package com.didi.map.flow.scene.mainpage.bike.base.a;

import com.didi.map.flow.scene.mainpage.bike.base.element.ElementGroup;

import java.util.List;

public class b extends ElementGroup {
    public boolean c = true;

    public b(String tag, List<d> elements) {
        super(tag, elements);
    }
}
