// Stand-in for the host framework's map-line view (host app not here).
package com.didi.onecar.component.mapline.base;

import android.content.Context;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.MarkerOptions;
import com.didi.onecar.lib.location.LocationController;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Puts the markers and the line on the page's map (the map stand-in keeps them). The map's own
 * widgets are not drawn, so their layout calls change nothing.
 */
public class MapLineView implements IMapLineView {
    private static final String START_TAG = "map_line_start_marker";
    private static final String END_TAG = "map_line_end_marker";
    private static final String LINE_TAG = "map_line_line";

    private final Context context;
    private final Map map;
    private final Set<String> markerTags = new LinkedHashSet<>();
    private LatLng start;
    private LatLng end;

    public MapLineView(Context context, Map map) {
        this.context = context;
        this.map = map;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void addMarker(String tag, MarkerOptions options) {
        map.removeElementGroupByTag(tag);
        map.addMarker(tag, options);
        markerTags.add(tag);
    }

    @Override
    public void removeMarker(String tag) {
        map.removeElementGroupByTag(tag);
        markerTags.remove(tag);
    }

    @Override
    public void removeMarkersByTag(String tagPrefix) {
        for (String tag : new ArrayList<>(markerTags)) {
            if (tag.startsWith(tagPrefix)) {
                removeMarker(tag);
            }
        }
    }

    @Override
    public void addStartMarker(LatLng position, String name, int style) {
        start = position;
        addMarker(START_TAG, new MarkerOptions().position(position));
    }

    @Override
    public void addEndMarker(LatLng position, String name, int style) {
        end = position;
        addMarker(END_TAG, new MarkerOptions().position(position));
    }

    @Override
    public void showStartMarker(LatLng position, String name, int style) {
        addStartMarker(position, name, style);
    }

    @Override
    public void showEndMarker(LatLng position, String name, int style) {
        addEndMarker(position, name, style);
    }

    @Override
    public void removeStartEndMarkers() {
        removeMarker(START_TAG);
        removeMarker(END_TAG);
        start = null;
        end = null;
    }

    @Override
    public void showLine() {
        clearLines();
        if (start != null && end != null) {
            map.addLine(LINE_TAG, new LineOptions().add(start).add(end));
        }
    }

    @Override
    public void removeLine(boolean animate) {
        clearLines();
    }

    @Override
    public void clearLines() {
        map.removeElementGroupByTag(LINE_TAG);
    }

    @Override
    public void clearMarkers() {
        for (String tag : new ArrayList<>(markerTags)) {
            removeMarker(tag);
        }
        start = null;
        end = null;
    }

    @Override
    public void clearAll() {
        clearMarkers();
        clearLines();
    }

    /** This view draws no parking areas of its own. */
    @Override
    public void clearParkingArea() {
    }

    /** This view draws no parking markers of its own. */
    @Override
    public void clearParkingMarkers() {
    }

    @Override
    public void updateBestView() {
        List<IMapElement> elements = new ArrayList<>();
        for (String tag : new String[]{START_TAG, END_TAG, LINE_TAG}) {
            List<IMapElement> group = map.getElementGroup(tag);
            if (group != null) {
                elements.addAll(group);
            }
        }
        if (!elements.isEmpty()) {
            map.moveCamera(CameraUpdateFactory.newLatLngBoundRect(elements, 0, 0, 0, 0));
        }
    }

    @Override
    public void locateCurrentPosition() {
        LocationController location = LocationController.getInstance();
        LatLng here = new LatLng(location.getLat(context), location.getLng(context));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(here, (float) map.getCameraPosition().zoom));
    }

    @Override
    public void addMapGestureListener(Map.OnMapGestureListener listener) {
        map.addOnMapGestureListener(listener);
    }

    @Override
    public void removeMapGestureListener(Map.OnMapGestureListener listener) {
        map.removeOnMapGestureListener(listener);
    }

    @Override
    public void setGravityAndMargins(int gravity, int left, int top, int right, int bottom) {
    }

    @Override
    public void setGravityWithMargins(int gravity, int left, int top, int right, int bottom) {
    }

    public void setMapControlLayout(int gravity, int left, int top, int right, int bottom) {
    }

    public void setMapPadding(int gravity, int left, int top, int right, int bottom) {
    }

    /** The view always draws on the page's map. */
    public void attach() {
    }

    public void detach() {
    }

    public void show() {
        setMarkersVisible(true);
    }

    public void hide() {
        setMarkersVisible(false);
    }

    private void setMarkersVisible(boolean visible) {
        for (String tag : markerTags) {
            List<IMapElement> group = map.getElementGroup(tag);
            if (group != null) {
                for (IMapElement element : group) {
                    element.setVisible(visible);
                }
            }
        }
    }
}
