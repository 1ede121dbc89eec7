// Stand-in for the map SDK's marker options (the map renderer is not here).
package com.didi.common.map.model;

public class MarkerOptions {
    private BitmapDescriptor icon;
    private LatLng position;
    private int zIndex;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private float rotation;
    private float alpha = 1f;
    private final InfoWindowOptions infoWindowOptions = new InfoWindowOptions();

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getZIndex() {
        return zIndex;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getRotation() {
        return rotation;
    }

    public float getAlpha() {
        return alpha;
    }

    public InfoWindowOptions getInfoWindowOptions() {
        return infoWindowOptions;
    }

    /** Whether the marker's info window moves aside to avoid other windows. */
    public static class InfoWindowOptions {
        private boolean dodgeEnabled;

        public boolean isDodgeEnabled() {
            return dodgeEnabled;
        }
    }
}
