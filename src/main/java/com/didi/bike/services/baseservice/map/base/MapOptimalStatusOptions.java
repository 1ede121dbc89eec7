/*
 * Mutable set of map camera parameters: a center coordinate, coordinates to include, a zoom level
 * and a delta padding. Each one is read and written through plain accessors with no validation.
 * The nested Padding holds four int insets and can be copied from another Padding. Both toString
 * methods print every value, with unset references shown as null.
 */
package com.didi.bike.services.baseservice.map.base;

import com.didi.bike.services.map.base.BHLatLng;

import java.util.List;

public class MapOptimalStatusOptions {

    /**
     * Null until setCenterHMLatLng is called.
     */
    private BHLatLng centerHMLatLng;
    /**
     * The setter stores the caller's list by reference, so later edits to that list are seen
     * through getIncludes.
     */
    private List<BHLatLng> includes;

    /**
     * Stays 0f if setZoomLevel is never called.
     */
    private float zoomLevel;

    public Padding getDeltaPadding() {
        return deltaPadding;
    }

    public void setDeltaPadding(Padding deltaPadding) {
        this.deltaPadding = deltaPadding;
    }

    /**
     * Null unless set, so callers of getDeltaPadding must handle null.
     */
    private Padding deltaPadding;

    public void setCenterHMLatLng(BHLatLng centerHMLatLng) {
        this.centerHMLatLng = centerHMLatLng;
    }

    public void setIncludes(List<BHLatLng> includes) {
        this.includes = includes;
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public BHLatLng getCenterHMLatLng() {
        return centerHMLatLng;
    }

    public List<BHLatLng> getIncludes() {
        return includes;
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    public static final class Padding {
        public int top;
        public int bottom;
        public int left;
        public int right;

        public Padding() {
        }

        /**
         * Copies the four insets of p. A null p leaves all four at 0 instead of throwing.
         */
        public Padding(Padding p) {
            if (p != null) {
                this.top = p.top;
                this.bottom = p.bottom;
                this.left = p.left;
                this.right = p.right;
            }
        }

        @Override
        public String toString() {
            return "top=" + top + ",bottom=" + bottom + ",left=" + left + ",right=" + right;
        }

    }

    @Override
    public String toString() {
        return "[centerHMLatLng=" + centerHMLatLng + "; zoomLevel=" + zoomLevel + "; includes=" + includes + "; deltaPadding=" + deltaPadding+ "]";
    }
}
