// Stand-in for the host framework's map-line view (host app not here).
package com.didi.onecar.component.mapline.base;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.onecar.base.IView;

/** The trip's markers and line on the page's map, each marker under its tag. */
public interface IMapLineView extends IView {

    void addMarker(String tag, MarkerOptions options);

    void removeMarker(String tag);

    /** Removes every marker whose tag starts with the given one. */
    void removeMarkersByTag(String tagPrefix);

    void addStartMarker(LatLng position, String name, int style);

    void addEndMarker(LatLng position, String name, int style);

    void showStartMarker(LatLng position, String name, int style);

    void showEndMarker(LatLng position, String name, int style);

    void removeStartEndMarkers();

    /** Draws the line from the start marker to the end marker. */
    void showLine();

    void removeLine(boolean animate);

    void clearLines();

    void clearMarkers();

    void clearAll();

    void clearParkingArea();

    void clearParkingMarkers();

    /** Moves the camera so the start and end markers and the line are seen. */
    void updateBestView();

    void locateCurrentPosition();

    void addMapGestureListener(Map.OnMapGestureListener listener);

    void removeMapGestureListener(Map.OnMapGestureListener listener);

    void setGravityAndMargins(int gravity, int left, int top, int right, int bottom);

    void setGravityWithMargins(int gravity, int left, int top, int right, int bottom);
}
