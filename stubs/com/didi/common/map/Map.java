// Stand-in for the map SDK's map: a renderer, so markers, polygons, lines, camera and listeners are kept as state and nothing is drawn.
package com.didi.common.map;

import android.view.View;

import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.PolygonOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Map {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    static final int GESTURE_DOWN = 0;
    static final int GESTURE_UP = 1;
    static final int GESTURE_TAP = 2;
    static final int GESTURE_DOUBLE_TAP = 3;
    static final int GESTURE_FLING = 4;
    static final int GESTURE_SCROLL = 5;
    static final int GESTURE_LONG_PRESS = 6;

    private final View view;
    private final LinkedHashMap<String, ArrayList<IMapElement>> elements = new LinkedHashMap<>();
    private final List<OnZoomChangeListener> zoomListeners = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final List<OnMapGestureListener> gestureListeners = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 15);
    private final Padding padding = new Padding();

    /** The view gives the map its size on the screen. */
    public Map(View view) {
        this.view = view;
    }

    public MapVendor getMapVendor() {
        return MapVendor.DIDI;
    }

    public int getWidth() {
        return view.getWidth();
    }

    public int getHeight() {
        return view.getHeight();
    }

    public Marker addMarker(String tag, MarkerOptions options) {
        return add(new Marker(this, tag, options));
    }

    public Polygon addPolygon(String tag, PolygonOptions options) {
        return add(new Polygon(tag, options));
    }

    public Line addLine(String tag, LineOptions options) {
        return add(new Line(tag, options));
    }

    private <T extends IMapElement> T add(T element) {
        ArrayList<IMapElement> group = elements.get(element.getTag());
        if (group == null) {
            group = new ArrayList<>();
            elements.put(element.getTag(), group);
        }
        group.add(element);
        return element;
    }

    public void remove(IMapElement element) {
        if (element == null) {
            return;
        }
        ArrayList<IMapElement> group = elements.get(element.getTag());
        if (group != null) {
            group.remove(element);
            if (group.isEmpty()) {
                elements.remove(element.getTag());
            }
        }
    }

    public void removeElementGroupByTag(String tag) {
        elements.remove(tag);
    }

    /** The elements under the tag, or null when there are none. */
    public ArrayList<IMapElement> getElementGroup(String tag) {
        ArrayList<IMapElement> group = elements.get(tag);
        return group == null ? null : new ArrayList<>(group);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding.left = left;
        padding.top = top;
        padding.right = right;
        padding.bottom = bottom;
    }

    public Padding getPadding() {
        return padding;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        LatLng target = update.getTarget() != null ? update.getTarget() : camera.target;
        double zoom = camera.zoom;
        if (update.getBounds() != null) {
            int[] m = update.getMargins();
            zoom = calculateZoomToSpanLevel(m[0], m[1], m[2], m[3], update.getBounds().southwest, update.getBounds().northeast);
        } else if (!Float.isNaN(update.getZoom())) {
            zoom = update.getZoom();
        }
        boolean zoomChanged = zoom != camera.zoom;
        camera = new CameraPosition(target, zoom);
        if (zoomChanged) {
            for (OnZoomChangeListener listener : new ArrayList<>(zoomListeners)) {
                listener.onZoomChange(zoom);
            }
        }
    }

    /** Nothing is drawn, so the change is applied at once and the callback told it finished. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Empty in this stub, because animateCamera applies its change at once and leaves no animation
     * running. A drawing map would instead stop a camera animation that is still under way.
     */
    public void stopAnimation() {
    }

    /**
     * The zoom at which the two points fit inside the map less the margins (Web Mercator, 256 px tiles).
     * Without a laid-out map the current zoom is kept.
     */
    public float calculateZoomToSpanLevel(int left, int right, int top, int bottom, LatLng from, LatLng to) {
        double width = getWidth() - left - right;
        double height = getHeight() - top - bottom;
        if (width <= 0 || height <= 0) {
            return (float) camera.zoom;
        }
        double spanX = Math.abs(Projection.worldX(from) - Projection.worldX(to)) * 256;
        double spanY = Math.abs(Projection.worldY(from) - Projection.worldY(to)) * 256;
        double zoom = MAX_ZOOM;
        if (spanX > 0) {
            zoom = Math.min(zoom, Math.log(width / spanX) / Math.log(2));
        }
        if (spanY > 0) {
            zoom = Math.min(zoom, Math.log(height / spanY) / Math.log(2));
        }
        return (float) Math.max(MIN_ZOOM, zoom);
    }

    public void addOnZoomChangeListener(OnZoomChangeListener listener) {
        zoomListeners.add(listener);
    }

    public void removeOnZoomChangeListener(OnZoomChangeListener listener) {
        zoomListeners.remove(listener);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public void addOnMapGestureListener(OnMapGestureListener listener) {
        gestureListeners.add(listener);
    }

    public void removeOnMapGestureListener(OnMapGestureListener listener) {
        gestureListeners.remove(listener);
    }

    /** A touch on the map view, handed to the gesture and scroll listeners. */
    void onGesture(int type, float x, float y) {
        for (OnMapGestureListener l : new ArrayList<>(gestureListeners)) {
            if (type == GESTURE_DOWN) {
                l.onDown(x, y);
            } else if (type == GESTURE_UP) {
                l.onUp(x, y);
                l.onMapStable();
            } else if (type == GESTURE_TAP) {
                l.onSingleTap(x, y);
            } else if (type == GESTURE_DOUBLE_TAP) {
                l.onDoubleTap(x, y);
            } else if (type == GESTURE_FLING) {
                l.onFling(x, y);
            } else if (type == GESTURE_SCROLL) {
                l.onScroll(x, y);
            } else {
                l.onLongPress(x, y);
            }
        }
        if (type == GESTURE_SCROLL) {
            for (OnScrollListener l : new ArrayList<>(scrollListeners)) {
                l.onScroll();
            }
        }
    }

    public interface OnZoomChangeListener {
        void onZoomChange(double zoom);
    }

    public interface OnScrollListener {
        void onScroll();
    }

    public interface OnMapGestureListener {
        boolean onDown(float x, float y);

        boolean onUp(float x, float y);

        boolean onSingleTap(float x, float y);

        boolean onDoubleTap(float x, float y);

        boolean onFling(float velocityX, float velocityY);

        boolean onScroll(float distanceX, float distanceY);

        boolean onLongPress(float x, float y);

        void onMapStable();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);

        void onInfoWindowClickLocation(int windowX, int windowY, int clickX, int clickY);
    }

    public interface InfoWindowAdapter {
        View[] getInfoWindow(Marker marker, Position position);

        View getInfoContents(Marker marker, Position position);

        /** Where the window stands against its marker. */
        enum Position {
            TOP, BOTTOM, LEFT, RIGHT
        }
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
