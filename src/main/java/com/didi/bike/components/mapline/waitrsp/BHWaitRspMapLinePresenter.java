/*
 * Shows the current electric-bike order's start point on the map while the order waits for a
 * response, as an icon marker plus a countdown info window under one tag. onAdd posts a runnable
 * to the UI thread that reads the order from BHOrderManager. If the order lacks start coordinates,
 * the runnable fetches order details asynchronously and draws the marker when they arrive. The
 * removed flag is shared with that callback so a late reply draws nothing after removal. Location
 * updates run between page start and page stop, and the listener callbacks here do nothing.
 */
package com.didi.bike.components.mapline.waitrsp;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.components.mapline.BHBaseMapLinePresenter;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.ofo.business.utils.OfoBusinessApolloUtil;
import com.didi.onecar.component.infowindow.model.CommonInfoWindowModel;
import com.didi.onecar.component.mapline.base.IMapLineView;
import com.didi.onecar.lib.location.LocationController;
import com.didi.onecar.utils.TextBuilder;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

/**
 * BHWaitRspMapLinePresenter
 * 电单车等待应答阶段的地图显示逻辑
 */
public class BHWaitRspMapLinePresenter extends BHBaseMapLinePresenter
        implements LocationController.OneCarLocationListener {

    /**
     * True from onRemove until the next onAdd, and read by the detail callback, which can arrive
     * after the view is gone.
     */
    private boolean removed;

    /**
     * Does nothing when there is no current order.
     */
    private Runnable positionRunnable = new Runnable() {
        @Override
        public void run() {
            Order order = BHOrderManager.getInstance().getOrder();
            if (order != null) {
                // A latitude or longitude of zero or below counts as missing, so only strictly
                // positive pairs are drawn at once; any other pair goes to the detail request.
                if (order.startLat > 0 && order.startLng > 0) {
                    final LatLng startPosition = new LatLng(order.startLat, order.startLng);
                    showStartMarker(startPosition);
                } else {
                    // order model里没有起点经纬度，需要请求
                    BHOrderManager.getInstance().requestOrderDetail(order.orderId, new BHOrderManager.DetailCallback() {
                        @Override
                        public void onOrderDetailGet(Order result) {
                            // Drops the reply when it is empty or the presenter was removed
                            // meanwhile; removeCallbacks in onRemove cannot cancel a request
                            // already sent.
                            if (result == null || removed) {
                                return;
                            }
                            // The fetched order follows the same positive-coordinate rule; if it
                            // still lacks coordinates, nothing is drawn and no refresh is
                            // published.
                            if (result.startLat > 0 && result.startLng > 0) {
                                final LatLng startPosition = new LatLng(result.startLat, result.startLng);
                                showStartMarker(startPosition);
                                // 显示完marker后通知BestView刷新可见范围
                                doPublish("event_best_view_refresh_invoke");
                            }
                        }

                        // A failed request leaves the map without a start marker, and the request
                        // is not repeated.
                        @Override
                        public void onFail() {
                        }
                    });
                }
            }
        }
    };

    public BHWaitRspMapLinePresenter(Context context, BusinessContext businessContext) {
        super(context, businessContext);
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        removed = false;
        // The runnable is queued rather than run here, so clearLines below runs before the marker
        // is drawn.
        postRefreshTask();
        ((IMapLineView) mView).clearLines();
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        removed = true;
        // Cancels the runnable only if it is still queued; a detail request already in flight is
        // handled by the removed flag set above.
        UiThreadHandler.removeCallbacks(positionRunnable);
        ((IMapLineView) mView).clearLines();
        ((IMapLineView) mView).removeMarker(bhTag);
        ((IMapLineView) mView).clearAll();
    }

    private void postRefreshTask() {
        UiThreadHandler.post(positionRunnable);
    }

    /**
     * Adds the marker under bhTag, then publishes the countdown text as an info window with the
     * same tag.
     */
    private void showStartMarker(LatLng startPosition) {
        MarkerOptions markerOption = (MarkerOptions) new MarkerOptions().icon(getMisIconBitmap()).position(startPosition)
                .zIndex(93);
        ((IMapLineView) mView).addMarker(bhTag, markerOption);
        TextBuilder builder = new TextBuilder(mContext);
        builder.append(R.string.bike_wait_rsp_map_countdown, R.dimen.oc_map_window_text_size_small,
                R.color.oc_map_window_black);
        showInfoWindow(builder.build().toString());
    }

    private void showInfoWindow(String info) {
        CommonInfoWindowModel infoWindowModel = new CommonInfoWindowModel();
        infoWindowModel.setContent(info);
        infoWindowModel.setTag(bhTag);
        doPublish("event_info_window_show_common", infoWindowModel);
    }

    /**
     * Key for the start marker and its info window; onRemove removes the marker by this key.
     */
    private static final String bhTag = "bh_ebike";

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
        startLocationUpdates();
    }

    @Override
    protected void onPageStop() {
        super.onPageStop();
        stopLocationUpdates();
    }

    private void startLocationUpdates() {
        LocationController.OneCarLocationUpdateOption option = new LocationController.OneCarLocationUpdateOption();
        // The interval comes from OfoBusinessApolloUtil, and this presenter registers as the
        // listener; stopLocationUpdates passes the same instance so the pair matches.
        option.setInterval(OfoBusinessApolloUtil.getIntervalMode());
        option.setModuleKey("<BH_LOCATION_MODULE_KEY>");
        LocationController.getInstance().startLocation(mContext, this, option);
    }

    private void stopLocationUpdates() {
        LocationController.getInstance().stopLocation(mContext, this);
    }
}
