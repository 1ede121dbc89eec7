// Stand-in for the map SDK's projection: Web Mercator over the map's size and camera.
package com.didi.common.map;

import android.graphics.PointF;

import com.didi.common.map.model.LatLng;

public class Projection {
    private static final double TILE = 256;
    private final Map map;

    Projection(Map map) {
        this.map = map;
    }

    public PointF toScreenLocation(LatLng point) {
        double scale = TILE * Math.pow(2, map.getCameraPosition().zoom);
        LatLng target = map.getCameraPosition().target;
        double x = (worldX(point) - worldX(target)) * scale;
        double y = (worldY(point) - worldY(target)) * scale;
        return new PointF((float) (map.getWidth() / 2.0 + x), (float) (map.getHeight() / 2.0 + y));
    }

    public LatLng fromScreenLocation(PointF point) {
        double scale = TILE * Math.pow(2, map.getCameraPosition().zoom);
        LatLng target = map.getCameraPosition().target;
        double x = worldX(target) + (point.x - map.getWidth() / 2.0) / scale;
        double y = worldY(target) + (point.y - map.getHeight() / 2.0) / scale;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360 - 180);
    }

    /** Longitude as a share of the world's width, 0..1. */
    static double worldX(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    /** Latitude as a share of the world's height, 0 at the top. */
    static double worldY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
