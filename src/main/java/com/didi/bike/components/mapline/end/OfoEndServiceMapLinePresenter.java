/*
 * Draws a finished ofo order's start marker, end marker and route line once when added, and
 * removes them on removal. The order comes from OfoOrderHelper. The end point is the order's end
 * coordinates when both are positive, otherwise the last point of its GPS path; with neither, only
 * the start marker is drawn.
 */
package com.didi.bike.components.mapline.end;

import android.content.Context;
import android.os.Bundle;

import com.didi.common.map.model.LatLng;
import com.didi.ofo.business.model.OfoGpsPoint;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.onecar.component.mapline.base.AbsMapLinePresenter;
import com.didi.onecar.component.mapline.base.IMapLineView;
import com.didi.onecar.utils.MarkerStyleUtil;

/**
 * ofo结束订单地图控制器
 */
public class OfoEndServiceMapLinePresenter extends AbsMapLinePresenter {

    /**
     * Read once in onAdd and not refreshed afterwards.
     */
    private OfoOrder order;

    public OfoEndServiceMapLinePresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        order = OfoOrderHelper.getOrder();
        if (order != null) {
            LatLng startLatLng = new LatLng(order.getStartLat(), order.getStartLng());
            LatLng endLatLng;
            // For example, getEndLat() of 0 with a path ending at (31.2, 121.4) places the end
            // marker at (31.2, 121.4).
            if (order.getEndLat() > 0 && order.getEndLng() > 0) {
                endLatLng = new LatLng(order.getEndLat(), order.getEndLng());
                ((IMapLineView) mView).addStartMarker(startLatLng, "",
                        MarkerStyleUtil.isSimpleStyle() ? 0 : 1);
                ((IMapLineView) mView).addEndMarker(endLatLng, "",
                        MarkerStyleUtil.isSimpleStyle() ? 0 : 1);
            } else {
                ((IMapLineView) mView).addStartMarker(startLatLng, "",
                        MarkerStyleUtil.isSimpleStyle() ? 0 : 1);
                if (order.getPath() != null && order.getPath().size() > 0) {
                    // Each path element read here is cast to OfoGpsPoint, so the last element must
                    // be of that type.
                    OfoGpsPoint point = (OfoGpsPoint) order.getPath().get(order.getPath().size() - 1);
                    endLatLng = new LatLng(point.latitude, point.longitude);
                    ((IMapLineView) mView).addEndMarker(endLatLng, "",
                            MarkerStyleUtil.isSimpleStyle() ? 0 : 1);
                }
            }

            ((IMapLineView) mView).updateBestView();
            ((IMapLineView) mView).showLine();
        }
    }

    @Override
    protected void onRemove() {
        // Runs the same removals whether or not onAdd found an order.
        super.onRemove();
        ((IMapLineView) mView).removeStartEndMarkers();
        ((IMapLineView) mView).removeLine(true);
    }
}
