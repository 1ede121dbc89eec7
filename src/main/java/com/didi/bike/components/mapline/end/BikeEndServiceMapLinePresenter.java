/*
 * Draws the end-of-ride map for a shared-bike order, driven by two LiveData sources on the host.
 * The end-service status from HTWParkActivitiesViewModel decides the path. OUTSPOT_UNPAY asks
 * NearbyParkingSpotsViewModel for spots around the ride's end point, while the other listed
 * statuses redraw the plain start/end route. When spots arrive, refreshNearbyParking marks the
 * nearest spot and its distance from the end point, falling back to the route view when there are
 * none. Both paths reread the order from the BikeOrderManager singleton, set order.nearestParkSpot
 * and publish event_best_view_refresh_invoke.
 */
package com.didi.bike.components.mapline.end;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.mapline.BikeCommonMapLinePresenter;
import com.didi.bike.htw.biz.endservice.HTWParkActivitiesViewModel;
import com.didi.bike.htw.biz.event.LatLngEvent;
import com.didi.bike.htw.biz.search.NearbyParkingSpotsViewModel;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.htw.data.search.NearbyParkingSpots;
import com.didi.bike.htw.data.search.ParkingSpot;
import com.didi.bike.services.baseserviceimpl.map.MapUtil;
import com.didi.bike.services.map.base.BHLatLng;
import com.didi.bike.utils.FormatUtil;
import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.infowindow.model.SimpleInfoWindowModel;
import com.didi.onecar.component.infowindow.view.InfoWindowViewCreator;
import com.didi.onecar.component.mapline.base.IMapLineView;
import com.didi.onecar.lib.location.LocationController;
import com.didi.onecar.utils.HighlightUtil;
import com.didi.onecar.utils.MarkerStyleUtil;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.util.ResourcesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享单车结束订单地图控制器
 */
public class BikeEndServiceMapLinePresenter extends BikeCommonMapLinePresenter {

    /**
     * Tag shared by the distance marker and its map element group. It lets clearParkMarkers remove
     * them separately from the park-spot markers tagged with getParkTag().
     */
    public static final String BIKE_TAG = "bh_end_tag";

    /**
     * Reassigned from BikeOrderManager at the start of each handler rather than relied on between
     * calls.
     */
    private Order order;

    private HTWParkActivitiesViewModel parkActivitiesViewModel;
    private NearbyParkingSpotsViewModel nearbyParkingViewModel;
    /**
     * Latest nearby-spots result; it is set only by the nearby observer and read by
     * refreshNearbyParking.
     */
    private NearbyParkingSpots nearbyParkingSpots;

    /**
     * Held in a field and registered in onAdd with getParent() as lifecycle owner.
     */
    private Observer<HTWParkActivitiesViewModel.EndServiceStatus> endServiceStatusObserver = new Observer() {
        @Override
        public void onChanged(@Nullable Object o) {
            onEndServiceStatus((HTWParkActivitiesViewModel.EndServiceStatus) o);
        }

        public void onEndServiceStatus(@Nullable HTWParkActivitiesViewModel.EndServiceStatus status) {
            switch (status) {
                case OUTSPOT_UNPAY:
                    order = BikeOrderManager.getInstance().getOrder();
                    if (order != null) {
                        double lat = order.endLat;
                        double lng = order.endLng;
                        // End point rule: use endLat/endLng when both are positive, else the last
                        // coordinate. For example, endLat 0 with coordinates ending at (39.9,
                        // 116.3) searches around (39.9, 116.3). With neither available, the search
                        // runs with the raw end values.
                        if (!(lat > 0 && lng > 0) && order.coordinates != null
                                && order.coordinates.size() > 0) {
                            BHLatLng last = order.coordinates.get(order.coordinates.size() - 1);
                            lat = last.latitude;
                            lng = last.longitude;
                        }
                        // The result comes back through the getNearBySpots observer registered in
                        // onAdd, not as a return value.
                        nearbyParkingViewModel.refreshNearby(lat, lng,
                                LocationController.getCityId(mContext));
                    }
                    break;
                // These statuses all share the route-only view, which also clears any parking
                // markers already drawn.
                case INSPOT_UNPAY:
                case UNKNOW_UNPAY:
                case PAYED:
                case OTHER:
                    refreshOrderRoute();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The body is empty. The same instance is subscribed in onAdd and unsubscribed in onRemove, so
     * the event name and listener must stay paired.
     */
    private BaseEventPublisher.OnEventListener<Order> orderDetailListener = new BaseEventPublisher.OnEventListener<Order>() {

        @Override
        public void onEvent(String s, Order order) {
        }
    };

    public BikeEndServiceMapLinePresenter(Context context, BusinessContext businessContext) {
        super(context, businessContext);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // 获取数据源
        parkActivitiesViewModel = ViewModelGenerator.getViewModel(getHost(), HTWParkActivitiesViewModel.class);
        nearbyParkingViewModel = ViewModelGenerator.getViewModel(getHost(), NearbyParkingSpotsViewModel.class);
        // 监听数据源
        nearbyParkingViewModel.getNearBySpots().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onNearbySpots((NearbyParkingSpots) o);
            }

            public void onNearbySpots(@Nullable NearbyParkingSpots nearbySpots) {
                nearbyParkingSpots = nearbySpots;
                refreshNearbyParking();
            }
        });
        // Both observers are registered before anything is drawn. Nothing is drawn in onAdd
        // itself; the first drawing waits for a status or spots value.
        parkActivitiesViewModel.getEndServiceStatus().observe(getParent(), endServiceStatusObserver);
        subscribe("on_order_detail_get", orderDetailListener);
    }

    private void refreshOrderRoute() {
        // 清除已画的停车点
        clearParkMarkers();
        // 展示起终点
        order = BikeOrderManager.getInstance().getOrder();
        // A null order leaves the map cleared of park markers and publishes no best-view refresh.
        if (order != null) {
            // 清空最近停车点
            order.nearestParkSpot = null;
            LatLng startLatLng = new LatLng(order.startLat, order.startLng);
            LatLng endLatLng = null;
            if (order.endLat > 0 && order.endLng > 0) {
                endLatLng = new LatLng(order.endLat, order.endLng);
                ((IMapLineView) mView).addStartMarker(startLatLng, "",
                        MarkerStyleUtil.isSimpleStyle() ? 0 : 1);
                ((IMapLineView) mView).addEndMarker(endLatLng, "",
                        MarkerStyleUtil.isSimpleStyle() ? 0 : 1);
            } else {
                ((IMapLineView) mView).addStartMarker(startLatLng, "",
                        MarkerStyleUtil.isSimpleStyle() ? 0 : 1);
                if (order.coordinates != null && order.coordinates.size() > 0) {
                    BHLatLng latLng = order.coordinates.get(order.coordinates.size() - 1);
                    endLatLng = new LatLng(latLng.latitude, latLng.longitude);
                    ((IMapLineView) mView).addEndMarker(endLatLng, "",
                            MarkerStyleUtil.isSimpleStyle() ? 0 : 1);
                }
            }

            ((IMapLineView) mView).updateBestView();
            ((IMapLineView) mView).showLine();

            LatLngEvent latLngEvent = new LatLngEvent();
            latLngEvent.list.add(startLatLng);
            if (endLatLng != null) {
                latLngEvent.list.add(endLatLng);
            }
            // Asks listeners of this event to recompute the best view over the newly drawn
            // markers.
            doPublish("event_best_view_refresh_invoke");
        }
    }

    /**
     * Removes both tags from the view's markers and from the map's element groups. This covers
     * markers added through mView as well as the distance marker added straight to the map.
     */
    private void clearParkMarkers() {
        // 清除已画的停车点
        ((IMapLineView) mView).removeMarkersByTag(getParkTag());
        mBizCtx.getMap().removeElementGroupByTag(getParkTag());
        ((IMapLineView) mView).removeMarkersByTag(BIKE_TAG);
        mBizCtx.getMap().removeElementGroupByTag(BIKE_TAG);
    }

    // 刷新最近停车点
    private void refreshNearbyParking() {
        order = BikeOrderManager.getInstance().getOrder();
        if (order != null) {
            // With no spots, the route view is shown instead; for example, an empty parkingSpots
            // list behaves like INSPOT_UNPAY.
            if (nearbyParkingSpots == null || nearbyParkingSpots.parkingSpots == null ||
                    nearbyParkingSpots.parkingSpots.isEmpty()) {
                refreshOrderRoute();
                return;
            }
            // 停车区域
            ((IMapLineView) mView).clearParkingArea();
            ((IMapLineView) mView).clearParkingMarkers();
            LatLng endLatLng = null;
            if (order.endLat > 0 && order.endLng > 0) {
                endLatLng = new LatLng(order.endLat, order.endLng);
            } else {
                if (order.coordinates != null && order.coordinates.size() > 0) {
                    BHLatLng latLng = order.coordinates.get(order.coordinates.size() - 1);
                    endLatLng = new LatLng(latLng.latitude, latLng.longitude);
                }
            }
            // Without a derivable end point, the parking area and markers are cleared but nothing
            // new is drawn, and nearestParkSpot keeps its previous value.
            if (endLatLng != null) {
            // 最近停车点
            List<BHLatLng> points = new ArrayList<>();
            for (ParkingSpot spot : nearbyParkingSpots.parkingSpots) {
                points.add(new BHLatLng(spot.lat, spot.lng));
            }
                LatLng startPoint = endLatLng;
                BHLatLng startLatLng = new BHLatLng(startPoint.latitude, startPoint.longitude);
                // The nearest of all spot points is chosen relative to the ride's end point. The
                // distance is truncated by the int cast below; for example, 152.8 becomes 152.
                BHLatLng endLatLng1 = MapUtil.nearestLatLng(points, startLatLng);
                double distance = MapUtil.distance(endLatLng1, startLatLng);
                //展示距离
                showParkDistanceMarker(startLatLng, (int) distance);
                //展示停车点信息
                showParkMarker(endLatLng1);
                // Stored on the singleton's order, so other readers of BikeOrderManager see the
                // chosen spot.
                order.nearestParkSpot = endLatLng1;
                doPublish("event_best_view_refresh_invoke");
            }
        }
    }

    private void showParkMarker(BHLatLng parkPoint) {
        // zIndex 92 is one below the distance marker's 93.
        MarkerOptions markerOptions = (MarkerOptions) new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(mContext,
                R.drawable.bh_park)).position(new LatLng(parkPoint.latitude,
                parkPoint.longitude)).zIndex(92);
        ((IMapLineView) mView).addMarker(getParkTag(), markerOptions);
    }

    private void showParkDistanceMarker(BHLatLng latLng, int distance) {
        if (latLng != null) {
            MarkerOptions markerOptions = (MarkerOptions) new MarkerOptions().icon(getMisIconBitmap()).
                    position(new LatLng(latLng.latitude, latLng.longitude)).zIndex(93);
            // Added through map rather than mView under BIKE_TAG, which is why clearParkMarkers
            // also removes the BIKE_TAG element group from the map.
            Marker mMarker = map.addMarker(BIKE_TAG, markerOptions);

            // The formatted distance text gets one color and the small text size over its whole
            // length. It is then passed to HighlightUtil with a second color.
            String dis = mContext.getString(R.string.ofo_endservice_park_distance,
                    FormatUtil.getDistance(mContext, distance));

            SpannableStringBuilder spanStr = new SpannableStringBuilder(dis);
            // 标题
            ForegroundColorSpan numSpan = new ForegroundColorSpan(
                    ResourcesHelper.getColor(mContext, R.color.oc_iw_title));
            spanStr.setSpan(numSpan, 0, dis.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // 字体大小
            int textSmallSize = ResourcesHelper.getDimensionPixelSize(mContext,
                    R.dimen.oc_map_window_text_size_small);
            AbsoluteSizeSpan uidSizeSmall = new AbsoluteSizeSpan(textSmallSize);
            spanStr.setSpan(uidSizeSmall, 0, dis.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            SimpleInfoWindowModel windowModel = new SimpleInfoWindowModel();
            windowModel.setContent(HighlightUtil.highlight(spanStr,
                    ResourcesHelper.getColor(mContext, R.color.oc_color_FC9153)));
            final View infoView = ((InfoWindowViewCreator) null).createView(mContext, windowModel);
            // For every request the adapter returns the prebuilt view as the window and no
            // separate contents view.
            mMarker.setInfoWindowAdapter(new Map.InfoWindowAdapter() {
                @Override
                public View[] getInfoWindow(Marker marker, Position position) {
                    return new View[]{infoView};
                }

                @Override
                public View getInfoContents(Marker marker, Position position) {
                    return null;
                }
            });
            // Opens the window right away, so the distance label shows without a tap on the
            // marker.
            mMarker.showInfoWindow();
        }
    }

    @Override
    protected void onRemove() {
        // Clears the route, both groups of park markers and the event subscription added in onAdd.
        super.onRemove();
        ((IMapLineView) mView).removeStartEndMarkers();
        ((IMapLineView) mView).removeLine(true);
        clearParkMarkers();
        // 取消订阅
        unsubscribe("on_order_detail_get", orderDetailListener);
    }
}
