// Stand-in for the host's map helper, over the map stand-in (host app not here).
package com.didi.onecar.utils;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdate;

public class MapUtils {
    public static void moveCamera(Map map, CameraUpdate update) {
        if (map != null && update != null) {
            map.moveCamera(update);
        }
    }

    public static void animateCamera(Map map, CameraUpdate update, int durationMs, Map.CancelableCallback callback) {
        if (map != null && update != null) {
            map.animateCamera(update, durationMs, callback);
        }
    }

    public static void setPadding(Map map, int left, int top, int right, int bottom) {
        if (map != null) {
            map.setPadding(left, top, right, bottom);
        }
    }

    public static void setMapPadding(Map map, int left, int top, int right, int bottom) {
        setPadding(map, left, top, right, bottom);
    }
}
