/*
 * Frames the map over a finished ride: the end point when it is set, the start point, and the
 * riding route. The route comes from the order's path if it has one. Otherwise it uses routePoints
 * cached by an earlier refresh, or else it is read asynchronously from a position recorder. The
 * recorder is created in onAdd and stopped in onRemove, so refreshes and removal must come after
 * onAdd.
 */
package com.didi.bike.components.reset.presenter.impl.ofo;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.didi.common.map.model.LatLng;
import com.didi.ofo.business.model.OfoGpsPoint;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.ofo.business.utils.OfoPositionRecorder;
import com.didi.onecar.component.reset.presenter.impl.BaseResetMapPresenter;

import java.util.ArrayList;
import java.util.List;

public class OfoEndServiceResetMapPresenter extends BaseResetMapPresenter {
    private OfoOrder order;
    /**
     * Null until onAdd runs. Both onRemove and the fallback in refreshBestView dereference it.
     */
    private OfoPositionRecorder positionRecorder;
    // 记录的骑行路线
    private List<LatLng> routePoints;

    public OfoEndServiceResetMapPresenter(Context context) {
        super(context);
    }


    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        positionRecorder = new OfoPositionRecorder();

    }

    @Override
    protected void onRemove() {
        super.onRemove();
        positionRecorder.stopReadRecordPoints();
    }

    @Override
    protected void refreshBestView(boolean overlook) {
        order = OfoOrderHelper.getOrder();
        if (order != null) {
            mModel.includePoints.clear();
            mModel.includeTags.clear();
            LatLng startPoint = new LatLng(order.getStartLat(), order.getStartLng());
            // End coordinates that are zero or negative count as not yet known, so only the start
            // and the route are fitted.
            if (order.getEndLat() > 0 && order.getEndLng() > 0) {
                LatLng endPoint = new LatLng(order.getEndLat(), order.getEndLng());
                mModel.includePoints.add(endPoint);
            }

            mModel.includePoints.add(startPoint);

            // A path on the order takes priority and replaces the cached route.
            if (order.getPath() != null && order.getPath().size() > 0) {
                routePoints = toLatLngList(order.getPath());

                mModel.includePoints.addAll(routePoints);

                doPublishBestView();
            } else {
                // Reuses the route from an earlier refresh so the recorder is not read again.
                if (routePoints != null && routePoints.size() > 0) {
                    mModel.includePoints.addAll(routePoints);
                    doPublishBestView();
                } else {
                    // Publishing happens in the callback, not on this call. On failure, the view
                    // is published with just the start and end points.
                    positionRecorder.readRecordPoints(new OfoPositionRecorder.ReadPointsCallback() {
                        @Override
                        public void onReadSuccess(List<OfoGpsPoint> path) {
                            routePoints = toLatLngList(path);
                            mModel.includePoints.addAll(routePoints);
                            doPublishBestView();
                        }

                        @Override
                        public void onReadFailed() {
                            doPublishBestView();
                        }
                    });
                }
            }

        }
    }


    @NonNull
    private List<LatLng> toLatLngList(List<OfoGpsPoint> path) {
        List<LatLng> points = new ArrayList<>();
        for (OfoGpsPoint p : path) {
            points.add(new LatLng(p.latitude, p.longitude));
        }
        return points;
    }

}
