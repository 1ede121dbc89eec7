// Stand-in for the map SDK's camera change: the map applies it to its camera state.
package com.didi.common.map.model;

public class CameraUpdate {
    /** Set for a centre change. */
    final LatLng target;
    /** NaN keeps the zoom. */
    final float zoom;
    /** Set to fit these bounds inside the map less the margins. */
    final LatLngBounds bounds;
    final int left;
    final int right;
    final int top;
    final int bottom;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int left, int right, int top, int bottom) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public LatLng getTarget() {
        return bounds != null ? bounds.getCenter() : target;
    }

    public float getZoom() {
        return zoom;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    /** Margins in pixels: left, right, top, bottom. */
    public int[] getMargins() {
        return new int[]{left, right, top, bottom};
    }
}
