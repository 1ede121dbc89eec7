// Stand-in for the map SDK's marker: kept as state on the map, nothing is drawn.
package com.didi.common.map.model;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.didi.common.map.Map;
import com.didi.common.map.Projection;
import com.didi.common.map.internal.MapElement;

import java.util.ArrayList;
import java.util.List;

public class Marker extends MapElement {
    private final Map map;
    private final MarkerOptions options;
    private LatLng position;
    private float rotation;
    private float anchorU;
    private float anchorV;
    private float alpha;
    private boolean dodgeInfoWindow;
    private boolean infoWindowShown;
    private Map.InfoWindowAdapter infoWindowAdapter;
    private Map.OnMarkerClickListener onClickListener;

    public Marker(Map map, String tag, MarkerOptions options) {
        super(tag);
        this.map = map;
        this.options = options;
        position = options.getPosition();
        rotation = options.getRotation();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        alpha = options.getAlpha();
        dodgeInfoWindow = options.getInfoWindowOptions().isDodgeEnabled();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setDodgeInfoWindowEnabled(boolean enabled) {
        dodgeInfoWindow = enabled;
    }

    public void setInfoWindowAdapter(Map.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setOnClickListener(Map.OnMarkerClickListener listener) {
        onClickListener = listener;
    }

    /** The corners of the icon's box on the screen, as coordinates; empty without an icon. */
    public List<LatLng> getBounderPoints() {
        List<LatLng> points = new ArrayList<>();
        BitmapDescriptor icon = options.getIcon();
        Bitmap bitmap = icon == null ? null : icon.getBitmap();
        if (bitmap == null || position == null) {
            return points;
        }
        Projection projection = map.getProjection();
        PointF anchor = projection.toScreenLocation(position);
        float left = anchor.x - anchorU * bitmap.getWidth();
        float top = anchor.y - anchorV * bitmap.getHeight();
        points.add(projection.fromScreenLocation(new PointF(left, top)));
        points.add(projection.fromScreenLocation(new PointF(left + bitmap.getWidth(), top + bitmap.getHeight())));
        return points;
    }
}
