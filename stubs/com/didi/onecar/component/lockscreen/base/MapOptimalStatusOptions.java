// Stand-in for the host framework's best-view options of the map (host app not here).
package com.didi.onecar.component.lockscreen.base;

import com.didi.common.map.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * What a page wants the map to show: points and element groups to include, a centre and the
 * padding the page's own views cover.
 */
public class MapOptimalStatusOptions {
    public final List<String> includeTags = new ArrayList<>();
    public final List<LatLng> includePoints = new ArrayList<>();
    public LatLng zoomCenter;
    public LatLng centerPoint;
    public boolean centerOnLocation;
    public boolean overlook;
    public boolean isHomePage;
    public boolean animate;
    public Padding padding;

    public static class Padding {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public Padding() {
        }

        public Padding(Padding other) {
            if (other != null) {
                left = other.left;
                top = other.top;
                right = other.right;
                bottom = other.bottom;
            }
        }
    }
}
