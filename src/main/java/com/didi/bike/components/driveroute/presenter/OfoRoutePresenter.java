/*
 * Draws the ride track between the order's start and end points on the map. On add, it prefers the
 * track that OfoPositionRecorder cached on disk, but only when the cached record belongs to the
 * current order. Otherwise, or when reading the cache fails, it falls back to the path stored on
 * the order itself. Either source goes through toLatLngList and then drawRoute, which frames the
 * points with the order's start and, if set, its end. On remove, it clears the line and stops the
 * recorder's reading and uploading.
 */
package com.didi.bike.components.driveroute.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.common.map.model.LatLng;
import com.didi.ofo.business.model.OfoGpsPoint;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.store.OfoPreferences;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.ofo.business.utils.OfoPositionRecorder;
import com.didi.onecar.component.driveroute.presenter.AbsDriveRoutePresenter;
import com.didi.onecar.component.driveroute.view.IDriveRouteView;

import java.util.ArrayList;
import java.util.List;

/**
 * 从起点到终点之间绘制行程路线
 */

public class OfoRoutePresenter extends AbsDriveRoutePresenter {

    private static final String routeKey = "ofo_ride_route";

    /**
     * Owned by this presenter. It reads, uploads and deletes the cached track file, and is stopped
     * in onRemove.
     */
    private OfoPositionRecorder positionRecorder;

    public OfoRoutePresenter(Context context) {
        super(context);
        positionRecorder = new OfoPositionRecorder();
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        String recordOrderNo = OfoPreferences.getInstance().getRouteRecordOrderNo();
        OfoOrder order = OfoOrderHelper.getOrder();
        // A null order counts as matching, so the cache may still be used. For example, a cache
        // recorded for order "A" while the current order is "B" skips the cache.
        boolean recordNotFromLastOrder = order != null && !TextUtils.equals(recordOrderNo, order.getOid());
        if (recordNotFromLastOrder) { // 当订单号与缓存订单号不一致时， 不取缓存的行程轨迹
            drawOrderPath();
        } else if (positionRecorder.isRecordFileExist(mContext)) { // 当行程轨迹缓存文件存在时，解析文件取线路数组绘制线路
            positionRecorder.readRecordPoints(new OfoPositionRecorder.ReadPointsCallback() {
                @Override
                public void onReadSuccess(List<OfoGpsPoint> points) {
                    // A successfully read cache is drawn first, and only then are its points
                    // uploaded.
                    drawRoute(toLatLngList(points));
                    positionRecorder.uploadRecordPoints();
                }

                @Override
                public void onReadFailed() {
                    // An unreadable cache falls back to the order path, and the file is deleted so
                    // later adds don't try to read it again.
                    drawOrderPath();
                    positionRecorder.deleteRecordFile(mContext);
                }
            });
        } else {
            drawOrderPath();
        }
    }

    /**
     * Returns whether the order had a non-empty path. When it doesn't, showLine is not called and
     * any line already on the map stays as it was.
     */
    private boolean drawOrderPath() {
        OfoOrder order = OfoOrderHelper.getOrder();
        boolean pathValid = false;
        if(order != null && order.getPath() != null && order.getPath().size() > 0) {
            drawRoute(toLatLngList(order.getPath()));
            pathValid = true;
        }
        return pathValid;
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        ((IDriveRouteView) mView).removeLine(routeKey);
        // Stops the reading and uploading that onAdd may have started through the recorder.
        positionRecorder.stopReadRecordPoints();
        positionRecorder.stopUploadPoints();
    }

    /**
     * Builds a new mutable list, which drawRoute needs because it inserts the start and end points
     * into it.
     */
    private List<LatLng> toLatLngList(List<OfoGpsPoint> array) {
        List<LatLng> results = new ArrayList<>();
        for (OfoGpsPoint point : array) {
            results.add(new LatLng(point.latitude, point.longitude));
        }
        return results;
    }

    private void drawRoute(List<LatLng> points) {
        OfoOrder order = OfoOrderHelper.getOrder();
        if (order != null) {
            LatLng startLatLng = new LatLng(order.getStartLat(), order.getStartLng());
            LatLng endLatLng = new LatLng(order.getEndLat(), order.getEndLng());
            // Both branches put the start at index 0. On an empty list, add(0, x) and add(x) give
            // the same result.
            if (!points.isEmpty()) {
                points.add(0, startLatLng);
            } else {
                points.add(startLatLng);
            }

            // The end is appended only when both coordinates are positive, so an unset end of 0,0
            // is skipped. For example, an end of (31.2, 121.5) is drawn but (0, 121.5) is not.
            // Without an order, the points are shown without a start or end.
            if (endLatLng.latitude > 0 && endLatLng.longitude > 0) {
                points.add(endLatLng);
            }
        }
        ((IDriveRouteView) mView).showLine(routeKey, points);
    }
}
