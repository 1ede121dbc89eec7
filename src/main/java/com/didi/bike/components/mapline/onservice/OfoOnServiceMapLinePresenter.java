/*
 * Draws the start marker, or start and end markers for a bus trip, for the current order when the
 * presenter is added, and clears them on removal. It also resets the departure state and publishes
 * a touch-map event whenever the map receives a touch-up.
 */
package com.didi.bike.components.mapline.onservice;

import android.content.Context;
import android.os.Bundle;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.map.flow.component.departure.DepartureAddress;
import com.didi.ofo.business.model.BikeBusProtocolData;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.onecar.component.mapline.base.AbsMapLinePresenter;
import com.didi.onecar.component.mapline.base.IMapLineView;
import com.didi.sdk.map.mappoiselect.DepartureController;

import java.util.List;

public class OfoOnServiceMapLinePresenter extends AbsMapLinePresenter {

    public OfoOnServiceMapLinePresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        resetDeparture();
        final OfoOrder order = OfoOrderHelper.getOrder();
        if (order != null) {
            // Bus data decides the branch: without it only the order start is shown, and only if
            // both coordinates are positive.
            if (order.getBusData() == null) {
                if (order.getStartLat() > 0 && order.getStartLng() > 0) {
                    final LatLng startPoint = new LatLng(order.getStartLat(), order.getStartLng());
                    ((IMapLineView) mView).showStartMarker(startPoint, "", 0);
                }
            } else {
                BikeBusProtocolData protocolData = order.getBusData();
                List<BikeBusProtocolData.OfoGpsPoint> polyline = protocolData.polyline;
                // An empty polyline adds no markers; the first and last points become the start
                // and end markers, labelled with the bus data's start and end names.
                if (polyline.size() > 0) {
                    LatLng startPoint = new LatLng(polyline.get(0).latitude, polyline.get(0).longitude);
                    LatLng endPoint = new LatLng(polyline.get(polyline.size() - 1).latitude, polyline.get(polyline.size() - 1).longitude);

                    ((IMapLineView) mView).showStartMarker(startPoint, protocolData.sname, 1);
                    ((IMapLineView) mView).showEndMarker(endPoint, protocolData.dname, 1);
                }
            }

            ((IMapLineView) mView).addMapGestureListener(mapGestureListener);
            ((IMapLineView) mView).clearLines();
        }
    }

    private void resetDeparture() {
        DepartureAddress.reset();
        DepartureController.setHasDragged(false);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        ((IMapLineView) mView).removeMapGestureListener(mapGestureListener);
        ((IMapLineView) mView).clearLines();
        ((IMapLineView) mView).clearMarkers();
    }

    /**
     * Does nothing but publish the touch-map event on each up, and returns false from every
     * callback so the map still handles the gesture.
     */
    private Map.OnMapGestureListener mapGestureListener = new Map.OnMapGestureListener() {
        @Override
        public boolean onDown(float v, float v1) {
            return false;
        }

        @Override
        public boolean onUp(float v, float v1) {
            doPublish("ofo_touch_map_event");
            return false;
        }

        @Override
        public void onMapStable() {
        }

        @Override
        public boolean onDoubleTap(float v, float v1) {
            return false;
        }

        @Override
        public boolean onSingleTap(float v, float v1) {
            return false;
        }

        @Override
        public boolean onFling(float v, float v1) {
            return false;
        }

        @Override
        public boolean onScroll(float v, float v1) {
            return false;
        }

        @Override
        public boolean onLongPress(float v, float v1) {
            return false;
        }
    };
}
