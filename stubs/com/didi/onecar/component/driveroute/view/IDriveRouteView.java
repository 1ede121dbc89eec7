// Stand-in for the host framework's route view (host app not here).
package com.didi.onecar.component.driveroute.view;

import com.didi.common.map.model.LatLng;
import com.didi.onecar.base.IView;

import java.util.List;

public interface IDriveRouteView extends IView {
    void showLine(String key, List<LatLng> points);

    void removeLine(String key);
}
