// Stand-in for the host framework's route drawn on the map (host app not here).
package com.didi.onecar.component.driveroute.view;

import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;

import java.util.List;

/** Puts the route on the map as a line under its key. */
public class DriveRouteView implements IDriveRouteView {
    private final Map map;

    public DriveRouteView(Map map) {
        this.map = map;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void showLine(String key, List<LatLng> points) {
        removeLine(key);
        LineOptions options = new LineOptions();
        for (LatLng point : points) {
            options.add(point);
        }
        map.addLine(key, options);
    }

    @Override
    public void removeLine(String key) {
        map.removeElementGroupByTag(key);
    }
}
