/*
 * Marks the start of the current bike order on the map while it waits for a response. onAdd posts
 * a runnable that reads the order from BikeOrderManager. That runnable takes the route from the
 * static BikeBusProtocolData.protocolData when it is set, using the first and last polyline points
 * as start and end markers, and otherwise uses the order's own start coordinates. Once it has a
 * start point, it publishes a countdown info window and adds an icon marker under bikeTag, which
 * onRemove clears.
 */
package com.didi.bike.components.mapline.waitrsp;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.components.mapline.BikeCommonMapLinePresenter;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.ofo.business.model.BikeBusProtocolData;
import com.didi.ofo.business.utils.OfoBusinessApolloUtil;
import com.didi.onecar.component.infowindow.model.CommonInfoWindowModel;
import com.didi.onecar.component.mapline.base.IMapLineView;
import com.didi.onecar.lib.location.LocationController;
import com.didi.onecar.utils.TextBuilder;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import java.util.List;

public class BikeWaitRspMapLinePresenter extends BikeCommonMapLinePresenter
        implements LocationController.OneCarLocationListener {

    public BikeWaitRspMapLinePresenter(Context context, BusinessContext businessContext) {
        super(context, businessContext);
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        // The route task is queued on the UI thread, so clearLines and showOperateRegion below run
        // before any marker is added.
        postRouteTask();
        ((IMapLineView) mView).clearLines();
        showOperateRegion();
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        // Cancels the route runnable only if it has not run yet.
        UiThreadHandler.removeCallbacks(showRouteRunnable);
        ((IMapLineView) mView).clearLines();
        ((IMapLineView) mView).removeMarker(bikeTag);
        ((IMapLineView) mView).clearAll();
    }

    private void postRouteTask() {
        UiThreadHandler.post(showRouteRunnable);
    }

    private Runnable showRouteRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing when there is no current order.
            Order order = BikeOrderManager.getInstance().getOrder();
            if (order != null) {
                LatLng startPosition = null;
                // Static protocol data, when set, takes priority over the order's fields,
                // whichever order it came from.
                if (BikeBusProtocolData.protocolData != null) {
                    BikeBusProtocolData protocolData = BikeBusProtocolData.protocolData;
                    List<BikeBusProtocolData.OfoGpsPoint> polyline = protocolData.polyline;
                    // With an empty polyline, startPosition stays null, so neither the info window
                    // nor the icon marker appears; a one-point polyline puts the start and end
                    // markers on the same spot.
                    if (polyline.size() > 0) {
                        startPosition = new LatLng(polyline.get(0).latitude, polyline.get(0).longitude);
                        final LatLng endPosition = new LatLng(polyline.get(polyline.size() - 1).latitude,
                                polyline.get(polyline.size() - 1).longitude);
                        ((IMapLineView) mView).addStartMarker(startPosition, protocolData.sname, 1);
                        ((IMapLineView) mView).addEndMarker(endPosition, protocolData.dname, 1);
                    }
                } else {
                    // The order's start coordinates are used as they stand, with no range check,
                    // and no end marker is drawn on this path.
                    startPosition = new LatLng(order.startLat, order.startLng);
                    ((IMapLineView) mView).addStartMarker(startPosition, null, 1);
                }
                // Both paths that set a start point lead here, where the countdown window and the
                // icon marker are added at that point.
                if (startPosition != null) {
                    TextBuilder builder = new TextBuilder(mContext);
                    builder.append(R.string.bike_wait_rsp_map_countdown, R.dimen.oc_map_window_text_size_small,
                            R.color.oc_map_window_black);
                    showInfoWindow(builder.build().toString());
                    MarkerOptions markerOption = (MarkerOptions) new MarkerOptions().icon(getMisIconBitmap())
                            .position(startPosition).zIndex(93);
                    ((IMapLineView) mView).addMarker(bikeTag, markerOption);
                }
            }
        }
    };

    private void showInfoWindow(String info) {
        CommonInfoWindowModel infoWindowModel = new CommonInfoWindowModel();
        infoWindowModel.setContent(info);
        // Uses the fixed tag tag_marker_start_view, not bikeTag, unlike the electric-bike
        // presenter.
        infoWindowModel.setTag("tag_marker_start_view");
        doPublish("event_info_window_show_common", infoWindowModel);
    }

    @Override
    public void onLocationChanged(DIDILocation location) {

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
        // Location updates follow the page's visible lifetime, paired with stopLocationUpdates in
        // onPageStop with the same listener instance.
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
     * Key under which the icon marker is added in the runnable and removed in onRemove.
     */
    private static final String bikeTag = "htw_bike";
}
