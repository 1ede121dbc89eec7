// Stand-in for the map SDK's camera change factory (the map renderer is not here).
package com.didi.common.map.model;

import com.didi.common.map.internal.IMapElement;

import java.util.List;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom, null, 0, 0, 0, 0);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, null, 0, 0, 0, 0);
    }

    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        return new CameraUpdate(null, Float.NaN, bounds, left, right, top, bottom);
    }

    /** Fits every point of the elements; with none the camera stays. */
    public static CameraUpdate newLatLngBoundRect(List<IMapElement> elements, int left, int right, int top, int bottom) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (IMapElement element : elements) {
            List<LatLng> points = null;
            if (element instanceof Marker) {
                LatLng position = ((Marker) element).getPosition();
                points = position == null ? null : java.util.Collections.singletonList(position);
            } else if (element instanceof Polygon) {
                points = ((Polygon) element).getOptions().getPoints();
            } else if (element instanceof Line) {
                points = ((Line) element).getPoints();
            }
            if (points != null) {
                for (LatLng point : points) {
                    builder.include(point);
                    any = true;
                }
            }
        }
        return any ? newLatLngBoundsRect(builder.build(), left, right, top, bottom)
                : new CameraUpdate(null, Float.NaN, null, 0, 0, 0, 0);
    }
}
