// Stand-in for the host framework's map-line coordinate helpers (host app not here).
package com.didi.onecar.component.mapline.utils;

import com.didi.common.map.model.LatLng;

public final class LatLngUtils {
    private LatLngUtils() {
    }

    /** The point mirrored through the anchor. */
    public static LatLng symmetricPoint(LatLng point, LatLng anchor) {
        return new LatLng(2 * anchor.latitude - point.latitude, 2 * anchor.longitude - point.longitude);
    }

    /** The smallest value; an empty array gives positive infinity. */
    public static double min(double[] values) {
        double result = Double.POSITIVE_INFINITY;
        for (double v : values) {
            result = Math.min(result, v);
        }
        return result;
    }

    /** The largest value; an empty array gives negative infinity. */
    public static double max(double[] values) {
        double result = Double.NEGATIVE_INFINITY;
        for (double v : values) {
            result = Math.max(result, v);
        }
        return result;
    }
}
