/*
 * Shows the current ofo order's start point on the map while unlocking waits for a response, runs
 * a countdown that moves to the on-service page when it ends, and records positions meanwhile.
 * onAdd goes on only if OfoOrderHelper returns an order with unlockInfo. It then posts the route
 * runnable, starts the GPS track reporter and starts the position recorder with the order id. The
 * runnable draws markers from the order's bus-data polyline or from its start coordinates, then
 * starts the countdown and adds an icon marker under ofoTag. Location updates run between page
 * start and stop, and each fix is passed to the recorder.
 */
package com.didi.bike.components.mapline.waitrsp;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.components.mapline.BikeCommonMapLinePresenter;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.ofo.business.controller.OfoGpsTrackReporter;
import com.didi.ofo.business.model.BikeBusProtocolData;
import com.didi.ofo.business.model.OfoGpsPoint;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.utils.OfoBusinessApolloUtil;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.ofo.business.utils.OfoPositionRecorder;
import com.didi.ofo.template.ofo.onservice.OfoOnServiceFragment;
import com.didi.onecar.business.car.util.TimeFormatUtil;
import com.didi.onecar.component.infowindow.listener.CountDownListener;
import com.didi.onecar.component.infowindow.model.CircleCountInfoWindowModel;
import com.didi.onecar.component.infowindow.model.CircleCountTitleModel;
import com.didi.onecar.component.mapline.base.IMapLineView;
import com.didi.onecar.lib.location.LocationController;
import com.didi.onecar.utils.LogUtil;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import java.util.List;

public class OfoWaitRspMapLinePresenter extends BikeCommonMapLinePresenter
        implements LocationController.OneCarLocationListener {

    public OfoWaitRspMapLinePresenter(Context context, BusinessContext businessContext) {
        super(context, businessContext);
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        OfoOrder order = OfoOrderHelper.getOrder();
        // startCountdown reads order.unlockInfo without a null check, so this guard has to stay
        // ahead of postRouteTask.
        if (order == null || order.unlockInfo == null) {
            return;
        }
        postRouteTask();
        gpsTrackReporter.startReport(mContext);
        // The recorder is tied to the current order id, and the same recorder instance receives
        // fixes in onLocationChanged.
        positionRecorder.startRecord(mContext, order.getOid());
        ((IMapLineView) mView).clearLines();
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        // Cancels the route runnable if it is still queued, then stops the reporter and the
        // recorder that onAdd started.
        UiThreadHandler.removeCallbacks(showRouteRunnable);
        gpsTrackReporter.stopReport(mContext);
        positionRecorder.stopRecord(false);
        ((IMapLineView) mView).clearLines();
        ((IMapLineView) mView).removeMarker(ofoTag);
        ((IMapLineView) mView).clearAll();
    }

    /**
     * Fallback of 120 seconds, used when unlockInfo gives no positive remaining time.
     */
    private static final int defaultCountdownSeconds = 2 * 60;

    private void startCountdown() {
        int countDownTimeInSeconds = defaultCountdownSeconds;
        OfoOrder order = OfoOrderHelper.getOrder();
        // Remaining time is repairTime minus unlockTime, cast to int; for example, 1000 and 910
        // give 90, while 900 and 910 give -10, so 120 is used.
        int leftSeconds = (int) (order.unlockInfo.repairTime - order.unlockInfo.unlockTime);
        if (leftSeconds > 0) {
            countDownTimeInSeconds = leftSeconds;
        }
        String title = mContext.getString(R.string.ofo_wait_rsp_map_countdown);
        CircleCountTitleModel circleCountInfoWindow = new CircleCountTitleModel();
        circleCountInfoWindow.setTitle(title);
        // The circle-count window is published with tag tag_marker_start_view. When it finishes,
        // the listener publishes a timeout event and forwards to OfoOnServiceFragment with an
        // empty bundle.
        doPublish("event_info_window_show_circle_count", new CircleCountInfoWindowModel("tag_marker_start_view",
                circleCountInfoWindow, countDownTimeInSeconds, countDownTimeInSeconds, new CountDownListener() {
            @Override
            public void onFinish() {
                doPublish("ofo_count_down_time_out");
                forward(OfoOnServiceFragment.class, new Bundle());
            }

            @Override
            public void onTick(long timeSeconds) {
            }
        }));
    }

    private void postRouteTask() {
        UiThreadHandler.post(showRouteRunnable);
    }

    private Runnable showRouteRunnable = new Runnable() {
        @Override
        public void run() {
            OfoOrder order = OfoOrderHelper.getOrder();
            // Does nothing when there is no current order.
            if (order != null) {
                LatLng startPosition = null;
                // The route comes from the order's own bus data, not from the static protocol
                // data; an empty polyline leaves startPosition null and skips both the countdown
                // and the icon marker.
                if (order.getBusData() != null) {
                    BikeBusProtocolData protocolData = order.getBusData();
                    List<BikeBusProtocolData.OfoGpsPoint> polyline = protocolData.polyline;
                    if (polyline.size() > 0) {
                        startPosition = new LatLng(polyline.get(0).latitude, polyline.get(0).longitude);
                        final LatLng endPosition = new LatLng(polyline.get(polyline.size() - 1).latitude,
                                polyline.get(polyline.size() - 1).longitude);
                        ((IMapLineView) mView).addStartMarker(startPosition, protocolData.sname, 1);
                        ((IMapLineView) mView).addEndMarker(endPosition, protocolData.dname, 1);
                    }
                } else {
                    // Without bus data, the order's start coordinates are used as they stand, and
                    // no end marker is drawn.
                    startPosition = new LatLng(order.getStartLat(), order.getStartLng());
                    ((IMapLineView) mView).addStartMarker(startPosition, null, 1);
                }
                if (startPosition != null) {
                    // A new countdown is published each time this runnable finds a start point.
                    startCountdown();
                    MarkerOptions markerOption = (MarkerOptions) new MarkerOptions().icon(getMisIconBitmap())
                            .position(startPosition).zIndex(93);
                    ((IMapLineView) mView).addMarker(ofoTag, markerOption);
                }
            }
        }
    };
    /**
     * Created with the presenter; onAdd starts it and onRemove stops it.
     */
    private OfoGpsTrackReporter gpsTrackReporter = new OfoGpsTrackReporter();
    /**
     * Shared by onAdd, onRemove and onLocationChanged, which feeds it each location fix.
     */
    private OfoPositionRecorder positionRecorder = new OfoPositionRecorder();

    @Override
    public void onLocationChanged(DIDILocation location) {
        // Copies latitude, longitude, accuracy, speed and altitude of each fix into an OfoGpsPoint
        // for the recorder.
        OfoGpsPoint point = new OfoGpsPoint();
        point.latitude = location.getLatitude();
        point.longitude = location.getLongitude();
        point.accuracy = location.getAccuracy();
        point.speed = location.getSpeed();
        point.altitude = location.getAltitude();
        positionRecorder.recordOnePosition(point);
        logLocateFrequency(location);
    }

    @Override
    public void onLocationError(int i, ErrInfo errInfo) {

    }

    @Override
    public void onStatusUpdate(String provider, int status, String msg) {

    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
        // Location updates follow the page's visible lifetime, separately from the order check in
        // onAdd.
        startLocationUpdates();
    }

    @Override
    protected void onPageStop() {
        super.onPageStop();
        stopLocationUpdates();
    }

    private void startLocationUpdates() {
        LocationController.OneCarLocationUpdateOption option = new LocationController.OneCarLocationUpdateOption();
        option.setInterval(OfoBusinessApolloUtil.getIntervalMode());
        option.setModuleKey("<BIKE_LOCATION_MODULE_KEY>");
        LocationController.getInstance().startLocation(mContext, this, option);
    }

    private void stopLocationUpdates() {
        LocationController.getInstance().stopLocation(mContext, this);
    }

    /**
     * 打印发起定位的日志，包括发起定位的时间和定位的类型
     */
    private void logLocateFrequency(DIDILocation location) {
        // Logs the current wall-clock time rather than the fix's own time, followed by the
        // provider name, or an empty string when location is null.
        LogUtil.debug("LocateFrequency", TimeFormatUtil.formatTime(System.currentTimeMillis())
                + (location != null ? location.getProvider() : ""));
    }

    private static final String ofoTag = "ofo_bike";
}
