// Stand-in for the map flow's marker element of a scene group.
package com.didi.map.flow.scene.mainpage.bike.base.model;

import com.didi.common.map.Map;
import com.didi.common.map.model.MarkerOptions;

public class MarkerElement {
    public final String tag;
    public final MarkerOptions options;
    public Map.OnMarkerClickListener clickListener;

    public MarkerElement(String tag, MarkerOptions options) {
        this.tag = tag;
        this.options = options;
    }
}
