/*
 * Drives the map while a ride on another order type is in progress. On add it shows a start marker
 * from the order, or start and end markers from the ends of the bus protocol polyline, then wires
 * the gesture listener and the operating region. While the page is resumed, FeeInfoHandler polls
 * riding info at the city's configured interval. Each successful reply updates the cached order,
 * redraws the bike marker, publishes info-window and best-view events and refreshes nearby
 * parking. Pause cancels the pending poll, and onRemove clears the listener, lines, markers and
 * parking spots.
 */
package com.didi.bike.components.mapline.onservice;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.didi.bike.components.mapline.home.BaseBikeHomeMapLinePresenter;
import com.didi.bike.htw.biz.event.BikeOnServiceInfoWindowEvent;
import com.didi.bike.htw.data.cityconfig.HTWCityConfigManager;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.htw.data.riding.RidingInfo;
import com.didi.bike.htw.data.riding.RidingInfoReq;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.base.SafeHandler;
import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.map.flow.component.departure.DepartureAddress;
import com.didi.ofo.business.model.BikeBusProtocolData;
import com.didi.onecar.component.mapline.base.IMapLineView;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.map.mappoiselect.DepartureController;

import java.util.List;

public class BikeOnServiceMapLinePresenter extends BaseBikeHomeMapLinePresenter {

    /**
     * One message code is used for both the first poll and each reschedule, so removeMessages on
     * pause cancels the whole chain.
     */
    private static final int REFRESH_WHAT = 100;
    private FeeInfoHandler feeInfoHandler;

    public BikeOnServiceMapLinePresenter(Context context, BusinessContext businessContext) {
        super(context, businessContext);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);

        resetDeparture();
        // Created before the order check, so onPagePause can always call removeMessages on it.
        feeInfoHandler = new FeeInfoHandler(this);

        Order order = BikeOrderManager.getInstance().getOrder();
        if (order != null) {
            // The static protocol data chooses the branch: without it only the order's own start
            // point is shown.
            if (BikeBusProtocolData.protocolData == null) {
                if (order.startLat > 0 && order.startLng > 0) {
                    final LatLng startPoint = new LatLng(order.startLat, order.startLng);
                    ((IMapLineView) mView).showStartMarker(startPoint, "", 0);
                }
            } else {
                BikeBusProtocolData protocolData = BikeBusProtocolData.protocolData;
                List<BikeBusProtocolData.OfoGpsPoint> polyline = protocolData.polyline;
                // An empty polyline shows no markers; a one-point polyline puts start and end on
                // the same point.
                if (polyline.size() > 0) {
                    LatLng startPoint = new LatLng(polyline.get(0).latitude, polyline.get(0).longitude);
                    LatLng endPoint = new LatLng(polyline.get(polyline.size() - 1).latitude, polyline.get(polyline.size() - 1).longitude);

                    ((IMapLineView) mView).showStartMarker(startPoint, protocolData.sname, 1);
                    ((IMapLineView) mView).showEndMarker(endPoint, protocolData.dname, 1);
                }
            }


            ((IMapLineView) mView).addMapGestureListener(mapGestureListener);
            ((IMapLineView) mView).clearLines();
            // The region is drawn only when an order exists.
            showOperateRegion();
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
        ((IMapLineView) mView).removeMarker("htw_bike_marker");
        removeParkingSpots();
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Polling starts only when an order exists; each handled message schedules the next one.
        if (BikeOrderManager.getInstance().getOrder() != null) {
            feeInfoHandler.sendEmptyMessage(REFRESH_WHAT);
        }
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        feeInfoHandler.removeMessages(REFRESH_WHAT);
    }

    private void fetchRidingInfo(Context ctx, long orderId) {

        RidingInfoReq ridingInfoReq = new RidingInfoReq();
        ridingInfoReq.orderId = orderId;
        HttpManager.getInstance().performRequest(ridingInfoReq, new HttpCallback<RidingInfo>() {

            @Override
            public void onSuccess(RidingInfo ridingInfo) {
                // Skips the reply if the host is gone or no longer added, so a late response does
                // not touch a detached view.
                if (getHost() != null && getHost().isAdded() && ridingInfo != null) {
                    Order order = BikeOrderManager.getInstance().getOrder();
                    // Copies the reply into the cached order, which other users of the order
                    // manager then see.
                    order.vehicleLat = ridingInfo.lat;
                    order.vehicleLng = ridingInfo.lng;
                    order.cost = ridingInfo.cost;
                    order.ridingTime = ridingInfo.ridingTime;
                    order.distance = ridingInfo.distance;

                    LatLng currentDisLatLon = new LatLng(ridingInfo.lat, ridingInfo.lng);
                    ((IMapLineView) mView).removeMarker("htw_bike_marker");
                    ((IMapLineView) mView).addMarker("htw_bike_marker",
                            new MarkerOptions()
                                    .icon(getMisIconBitmap())
                                    .position(currentDisLatLon)
                                    .zIndex(93)
                    );
                    // The event carries the marker tag so the info window can attach to the bike
                    // marker just drawn.
                    doPublish("htw_show_ride_info_window", new BikeOnServiceInfoWindowEvent("htw_bike_marker", ridingInfo.ridingTime, ridingInfo.cost, ridingInfo.distance));
                    doPublish("event_best_view_refresh_invoke");
                    int cityId = LocationController.getCityId(getHost().getContext());
                    // Stays -1 if the order's bike id does not parse, for example a non-numeric
                    // value, and the parking refresh still runs.
                    long bikeId = -1;
                    try {
                        bikeId = Long.parseLong(order.bikeId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    nearbyParkingSpotsViewModel.refreshNearbyOnRidding(ridingInfo.lat, ridingInfo.lng, bikeId, cityId);
                }
            }

            // Failures are ignored; the next poll is already scheduled by the handler.
            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }


    /**
     * Does nothing but publish the touch-map event on each up, and returns false so gestures still
     * reach the map.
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


    /**
     * Holds the presenter through SafeHandler. Each message fetches riding info for the current
     * order id and then schedules the next message.
     */
    public static class FeeInfoHandler extends SafeHandler<BikeOnServiceMapLinePresenter> {

        public FeeInfoHandler(BikeOnServiceMapLinePresenter presenter) {
            super(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getTarget().fetchRidingInfo(getTarget().mContext, BikeOrderManager.getInstance().getOid());
            // poll again after the city's configured interval
            sendEmptyMessageDelayed(REFRESH_WHAT, HTWCityConfigManager.getInstance().getOrderInfoCheckInterval(getTarget().mContext));
        }
    }
}
