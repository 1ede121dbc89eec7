/*
 * Draws the bus-to-bike route on the map when the presenter is added, using the shared static
 * BikeBusProtocolData.protocolData polyline, and removes that line when the presenter is removed.
 * Both steps use routeKey, so adding and removing always address the same line.
 */
package com.didi.bike.components.driveroute.presenter;

import android.content.Context;
import android.os.Bundle;

import com.didi.common.map.model.LatLng;
import com.didi.ofo.business.model.BikeBusProtocolData;
import com.didi.onecar.component.driveroute.presenter.AbsDriveRoutePresenter;
import com.didi.onecar.component.driveroute.view.IDriveRouteView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大巴转骑行时绘制大巴路线
 */

public class BikeBusRoutePresenter extends AbsDriveRoutePresenter {

    /**
     * Has the same value as the key in OfoRoutePresenter, so both presenters draw and remove a
     * line under one name.
     */
    private static final String routeKey = "ofo_ride_route";

    public BikeBusRoutePresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // With no protocol data or no polyline, nothing is drawn. An empty polyline still calls
        // showLine, with an empty list.
        if (BikeBusProtocolData.protocolData != null && BikeBusProtocolData.protocolData.polyline != null) {
            List<LatLng> points = new ArrayList<>();
            for (BikeBusProtocolData.OfoGpsPoint point : BikeBusProtocolData.protocolData.polyline) {
                points.add(new LatLng(point.latitude, point.longitude));
            }
            ((IDriveRouteView) mView).showLine(routeKey, points);
        }
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        ((IDriveRouteView) mView).removeLine(routeKey);
    }
}
