package com.didi.bike.services.baseserviceimpl.map;

import android.location.Location;

import com.didi.bike.services.map.base.BHLatLng;

import java.math.BigDecimal;
import java.util.List;

/**
 * Geometry on positions: distances in metres along the earth's surface.
 */
public class MapUtil {

    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        float[] result = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, result);
        return result[0];
    }

    public static double distance(BHLatLng from, BHLatLng to) {
        return distance(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    /**
     * @return true for no position, a position out of range, or 0,0 (what an unknown fix reads as)
     */
    public static boolean isBHLatLngInValid(BHLatLng latLng) {
        return latLng == null || !(Math.abs(latLng.latitude) <= 90) || !(Math.abs(latLng.longitude) <= 180)
                || latLng.latitude == 0 && latLng.longitude == 0;
    }

    /**
     * @return true for no list or an empty one
     */
    public static boolean isBHLatLngInValid(List<BHLatLng> latLngs) {
        return latLngs == null || latLngs.isEmpty();
    }

    /**
     * Ray casting: a point is inside when a ray from it crosses the polygon's edges an odd number of times.
     */
    public static boolean isPointInPoly(BHLatLng point, BHLatLng[] polygon) {
        if (point == null || polygon == null || polygon.length < 3) {
            return false;
        }
        boolean inside = false;
        for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
            BHLatLng a = polygon[i];
            BHLatLng b = polygon[j];
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * @return the point of the list nearest to latLng, or null for an empty list
     */
    public static BHLatLng nearestLatLng(List<BHLatLng> points, BHLatLng latLng) {
        BHLatLng nearest = null;
        double min = Double.MAX_VALUE;
        for (BHLatLng point : points) {
            double d = distance(point, latLng);
            if (d < min) {
                min = d;
                nearest = point;
            }
        }
        return nearest;
    }

    /**
     * @return the index of the spot that holds latLng, else of the spot with the nearest corner; 0
     * without a position
     */
    public static int nearestParkingSpotIndex(List<BHLatLng[]> spots, BHLatLng latLng) {
        if (latLng == null || spots == null) {
            return 0;
        }
        int index = 0;
        double min = Double.MAX_VALUE;
        for (int i = 0; i < spots.size(); i++) {
            double d = distanceToPolygon(spots.get(i), latLng);
            if (d < min) {
                min = d;
                index = i;
            }
        }
        return index;
    }

    /**
     * @return the corner of the regions nearest to latLng, or null without a position
     */
    public static BHLatLng nearestRegionLatLng(List<BHLatLng[]> regions, BHLatLng latLng) {
        if (latLng == null) {
            return null;
        }
        BHLatLng nearest = null;
        double min = Double.MAX_VALUE;
        for (BHLatLng[] region : regions) {
            for (BHLatLng corner : region) {
                double d = distance(corner, latLng);
                if (d < min) {
                    min = d;
                    nearest = corner;
                }
            }
        }
        return nearest;
    }

    /**
     * @return value rounded half up to scale decimals, e.g. 7.58 to 0 decimals gives "8"
     */
    public static String roundDouble(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static double distanceToPolygon(BHLatLng[] polygon, BHLatLng latLng) {
        if (isPointInPoly(latLng, polygon)) {
            return 0;
        }
        double min = Double.MAX_VALUE;
        for (BHLatLng corner : polygon) {
            min = Math.min(min, distance(corner, latLng));
        }
        return min;
    }
}
