// Stand-in for the host's distance helper (host app not here).
package com.didi.onecar.business.driverservice.util;

import android.location.Location;

import com.didi.common.map.model.LatLng;

public class DistanceUtil {
    /** The distance in metres between two points. */
    public static double getDistance(LatLng a, LatLng b) {
        float[] result = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result);
        return result[0];
    }
}
