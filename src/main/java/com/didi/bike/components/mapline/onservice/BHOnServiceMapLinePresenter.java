/*
 * Drives the map while an e-bike ride is in progress. On add it resets the departure state and
 * shows a start marker, taken from the cached order or, if those coordinates are not positive,
 * from an async order-detail request. It then places a bike marker and a heading arrow at the
 * order start, wires riding-info polling and nearby-parking data through a RidingViewModel, and
 * listens for city config and device orientation. Riding updates move the marker pair; parking
 * results replace earlier parking markers and regions, which are tracked by tag. Polling runs
 * between page resume and pause, and onRemove undoes the listeners, markers and parking spots.
 */
package com.didi.bike.components.mapline.onservice;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewConfiguration;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.mapline.BHBaseMapLinePresenter;
import com.didi.bike.ebike.biz.riding.RidingViewModel;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.bike.ebike.data.riding.RidingInfo;
import com.didi.bike.ebike.data.search.NearbyParkingSpots;
import com.didi.bike.ebike.data.search.ParkingSpot;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.httploop.LoopService;
import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.util.CollectionUtil;
import com.didi.common.sensor.OrientationListener;
import com.didi.common.sensor.OrientationManager;
import com.didi.map.flow.component.departure.DepartureAddress;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.mapline.base.IMapLineView;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.map.ZIndexUtil;
import com.didi.sdk.map.mappoiselect.DepartureController;

import java.util.ArrayList;
import java.util.List;

public class BHOnServiceMapLinePresenter extends BHBaseMapLinePresenter implements OrientationListener {

    /**
     * Prefix for parking-spot tags: showParkingSpots appends the spot index, so spots get this
     * prefix plus 0, plus 1, and so on; getParkTag also hands it to the base class.
     */
    protected static final String ON_SERVICE_PARK_TAG = "bh_oneservice_park_tag";
    protected static final String ON_SERVICE_REGION_TAG = "bh_onservice_region_tag";
    /**
     * Reset in onAdd and set in onRemove; the async order-detail callback checks it so a late
     * reply draws no start marker after removal.
     */
    private boolean destroyed;
    /**
     * Built in onAdd only when an order exists; every riding update and orientation change goes
     * through it.
     */
    private LocationMarkers arrowMarkers;
    /**
     * Last heading applied to the arrow, starting at 0; used to skip changes of 5 degrees or less.
     */
    private float lastOrientation;
    /**
     * Never consumes a gesture, since every callback returns false. It records the down point,
     * traces a drag on up if the finger moved outside the touch slop, and publishes the touch-map
     * event on every up.
     */
    private Map.OnMapGestureListener mapGestureListener = new Map.OnMapGestureListener() {
        final int touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        public float downX;
        public float downY;

        @Override
        public boolean onDown(float x, float y) {
            downX = x;
            downY = y;
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            // Example with a slop of 24: down at (100,100) and up at (100,130) gives offsetY 30,
            // which is not below 24, so the drag is traced.
            if (!isSmallMove(x - downX, y - downY, touchSlop)) {
                BHTrace.trace("ebike_p_riding_map_drag");
            }
            doPublish("ofo_touch_map_event");
            return false;
        }


        // The bounds are strict, so an offset exactly equal to the slop on either axis counts as a
        // real move.
        private boolean isSmallMove(float offsetX, float offsetY, int scaledTouchSlop) {
            return offsetX > -scaledTouchSlop && offsetX < scaledTouchSlop
                    && offsetY > -scaledTouchSlop && offsetY < scaledTouchSlop;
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
     * Loaded once in onAdd and shared by every parking marker that showParkingSpots adds.
     */
    private BitmapDescriptor parkIcon;
    private RidingViewModel ridingViewModel;
    private LoopService loopService;
    private long orderId;
    /**
     * Redraws the operating region whenever the city config event arrives; it is subscribed in
     * onAdd and unsubscribed in onRemove.
     */
    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> cityConfigListener
            = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
        @Override
        public void onEvent(String s, BaseEventPublisher.NullEvent nullEvent) {
            handleCityConfig(s, nullEvent);
        }

        public void handleCityConfig(String string, BaseEventPublisher.NullEvent event) {
            showOperateRegion();
        }
    };
    /**
     * Tags of the parking markers and region groups now on the map, so clearParkingSpots can
     * remove exactly those.
     */
    private List<String> parkingTags = new ArrayList<>();

    public BHOnServiceMapLinePresenter(Context context, BusinessContext bizCtx) {
        super(context, bizCtx);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // Reset first so a presenter that is added again after onRemove accepts order-detail
        // replies once more.
        destroyed = false;
        parkIcon = BitmapDescriptorFactory.fromResource(mContext, R.drawable.bh_park);
        resetDeparture();

        Order order = BHOrderManager.getInstance().getOrder();
        if (order != null) {
            // Coordinates of zero or less are treated as missing, and the order detail is
            // requested instead.
            if (order.startLat > 0 && order.startLng > 0) {
                LatLng startPoint = new LatLng(order.startLat, order.startLng);
                ((IMapLineView) mView).showStartMarker(startPoint, "", 0);
            } else {
                BHOrderManager.getInstance().requestOrderDetail(order.orderId, new BHOrderManager.DetailCallback() {
                    @Override
                    public void onOrderDetailGet(Order order) {
                        // The reply may arrive after onRemove, so both a null order and the
                        // destroyed flag stop the marker.
                        if (order != null && !destroyed) {
                            if (order.startLat > 0 && order.startLng > 0) {
                                final LatLng startPoint = new LatLng(order.startLat, order.startLng);
                                ((IMapLineView) mView).showStartMarker(startPoint, "", 0);
                            }
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }

            ((IMapLineView) mView).addMapGestureListener(mapGestureListener);

            ((IMapLineView) mView).clearLines();


            // Both markers start at the cached order start, even when the detail request above is
            // still pending, and stay there until the first riding update moves them.
            arrowMarkers = new LocationMarkers(mContext, mBizCtx.getMap(),
                    new LatLng(order.startLat, order.startLng)) {
                @Override
                protected int getArrowIconRes() {
                    return R.drawable.bike_icon_location_arrow;
                }

                @Override
                protected int getBikeIconRes() {
                    return getBicycle();
                }

                @Override
                protected BitmapDescriptor createBikeIcon() {
                    // This override supplies the bike icon, so getBikeIconRes is used only if
                    // getMisIconBitmap returns null.
                    return getMisIconBitmap();
                }
            };

            // Must run before the riding observer or the orientation listener fire, because moveTo
            // uses the markers without a null check.
            arrowMarkers.addMarkers();
            // Runs after arrowMarkers is set because the riding-info observer calls
            // arrowMarkers.moveTo.
            initRidingData();
            subscribe("bh_event_city_config_get", cityConfigListener);
            OrientationManager.getInstance(mContext).addOrientationListener(this);
            // Draws the region once now; cityConfigListener redraws it when the city config event
            // arrives.
            showOperateRegion();
        }
    }

    @Override
    protected void onRemove() {
        super.onRemove();

        destroyed = true;
        ((IMapLineView) mView).removeMapGestureListener(mapGestureListener);
        ((IMapLineView) mView).clearMarkers();
        // Uses arrowMarkers from onAdd, so this path expects onAdd to have found an order.
        arrowMarkers.removeMarkers();
        clearParkingSpots();
        unsubscribe("bh_event_city_config_get", cityConfigListener);
        OrientationManager.getInstance(mContext).removeOrientationListener(this);
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Depends on initRidingData having set ridingViewModel and loopService in onAdd.
        ridingViewModel.startLoopRidingInfo(loopService);
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        ridingViewModel.stopLoopRidingInfo(loopService);
    }

    private void initRidingData() {
        loopService = (LoopService) ServiceManager.getInstance().getService(mContext,
                LoopService.class);
        orderId = BHOrderManager.getInstance().getOid();
        ridingViewModel = ViewModelGenerator.getViewModel(
                getHost(), RidingViewModel.class);
        // The loop is created for the current order id here and only started or stopped later by
        // onPageResume and onPagePause.
        ridingViewModel.createLoopRidingInfo(mContext, orderId, loopService);
        // Both observers use the parent as the lifecycle owner, so LiveData delivers updates only
        // while that owner is active.
        ridingViewModel.getRidingInfo().observe(getParent(),
                new Observer<RidingInfo>() {
                    @Override
                    public void onChanged(@Nullable RidingInfo ridingInfo) {
                        handleRidingInfo(ridingInfo);
                    }

                    public void handleRidingInfo(@Nullable RidingInfo ridingInfo) {
                        if (ridingInfo != null) {
                            // Extra work runs only when the view model reports a reset: a
                            // nearby-parking refresh if it asks for one, and a best-view event.
                            // Every non-null update still moves the markers.
                            if (ridingViewModel.isReseted()) {
                                if (ridingViewModel.needRefrashParkingSpots()) {
                                    ridingViewModel.refreshNearby(mContext);
                                }

                                doPublish("event_best_view_refresh_invoke");
                            }

                            arrowMarkers.moveTo(new LatLng(ridingInfo.lat,
                                    ridingInfo.lng));
                        }
                    }
                }
        );


        ridingViewModel.getNearByParkingSpots().observe(getParent(),
                new Observer<NearbyParkingSpots>() {
                    @Override
                    public void onChanged(@Nullable NearbyParkingSpots nearbyParkingSpots) {
                        handleParkingSpots(nearbyParkingSpots);
                    }

                    public void handleParkingSpots(@Nullable NearbyParkingSpots nearbyParkingSpots) {
                        // A null result leaves the current parking spots on the map.
                        if (nearbyParkingSpots != null) {
                            showParkingSpots(nearbyParkingSpots);
                        }
                    }
                }
        );
    }

    private void resetDeparture() {
        DepartureAddress.reset();
        DepartureController.setHasDragged(false);
    }

    private void showParkingSpots(NearbyParkingSpots nearbyParkingSpots) {
        // 清空数据
        clearParkingSpots();

        List<ParkingSpot> parkingSpots = nearbyParkingSpots.parkingSpots;

        if (!CollectionUtil.isEmpty(parkingSpots)) {
            for (int i = 0; i < parkingSpots.size(); i++) {
                ParkingSpot spot = parkingSpots.get(i);
                // Example: three spots give tags ending in 0, 1 and 2, each used both for the
                // marker and for the region drawn by showParkingRegion.
                String tag = ON_SERVICE_PARK_TAG + i;
                ((IMapLineView) mView).addMarker(tag, new MarkerOptions()
                        .icon(parkIcon)
                        .position(new LatLng(spot.lat, spot.lng))
                        .zIndex(93));

                showParkingRegion(tag, spot.coordinates,
                        mContext.getResources().getColor(R.color.bh_color_334A4C5B), 0);
                parkingTags.add(tag);
            }
        }
    }

    private void clearParkingSpots() {
        // Each tag removes both the marker and the map element group of the same tag, which holds
        // the spot's region.
        if (!CollectionUtil.isEmpty(parkingTags)) {
            for (String tag : parkingTags) {
                ((IMapLineView) mView).removeMarker(tag);
                mBizCtx.getMap().removeElementGroupByTag(tag);
            }

            parkingTags.clear();
        }
    }

    @Override
    protected String getRegionTag() {
        return ON_SERVICE_REGION_TAG;
    }

    @Override
    protected String getParkTag() {
        return ON_SERVICE_PARK_TAG;
    }

    @Override
    public void onOrientationChanged(float orientation, float pitch, float roll) {
        // Example: with a last heading of 10, a reading of 14 is ignored, while 16 rotates the
        // arrow and stores 16. Going from 359 to 1 is a difference of 358, so it also rotates.
        if (arrowMarkers != null && Math.abs(lastOrientation - orientation) > 5f) {
            arrowMarkers.rotateArrow(orientation);
            lastOrientation = orientation;
        }
    }

    /**
     * Keeps a MarkerOptions copy of each marker's state next to the marker itself. moveTo and
     * rotateArrow update both, so rotateArrow can re-apply the full state from the options.
     */
    abstract class LocationMarkers {
        private final Map map;
        private final Context context;

        /**
         * Arrow marker, rotated with the device orientation.
         **/
        private MarkerOptions arrowOptions;

        /**
         * bike point icon.
         **/
        private MarkerOptions bikeOptions;

        private Marker arrowMarker;
        private Marker bikeMarker;

        public LocationMarkers(Context ctx, Map map, LatLng startPoint) {
            this.context = ctx;
            this.map = map;
            arrowOptions = new MarkerOptions();
            final BitmapDescriptor arrowIconBitmap = createArrowIcon();
            // createArrowIcon returns null unless overridden, so the icon falls back to decoding
            // the resource from getArrowIconRes.
            arrowOptions.icon(null == arrowIconBitmap ?
                    BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), getArrowIconRes())) :
                    arrowIconBitmap);
            arrowOptions.anchor(0.5f, 0.5f);
            // The arrow gets its z-index from ZIndexUtil level 2, while the bike uses a fixed 93,
            // the same value as the parking markers.
            arrowOptions.zIndex(ZIndexUtil.getZIndex(2));
            arrowOptions.position(startPoint);

            bikeOptions = new MarkerOptions();
            final BitmapDescriptor bikeIconBitmap = createBikeIcon();
            bikeOptions.icon(null == bikeIconBitmap ?
                    BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), getBikeIconRes())) :
                    bikeIconBitmap);
            bikeOptions.anchor(0.5f, 0.5f);
            bikeOptions.zIndex(93);
            bikeOptions.position(startPoint);
        }

        public void addMarkers() {
            // Both markers must be added before moveTo is called, because it dereferences them
            // without a check.
            arrowMarker = map.addMarker("htw_bike_arrow_marker", arrowOptions);
            bikeMarker =  map.addMarker("htw_bike_marker", bikeOptions);
        }

        public void removeMarkers() {
            map.remove(arrowMarker);
            map.remove(bikeMarker);
        }

        public void moveTo(LatLng currentDisLatLon) {
            // The options are updated too; otherwise rotateArrow, which copies the position from
            // arrowOptions, would move the arrow back to the previous point.
            bikeOptions.position(currentDisLatLon);
            arrowOptions.position(currentDisLatLon);
            bikeMarker.setPosition(currentDisLatLon);
            arrowMarker.setPosition(currentDisLatLon);
        }

        /**
         * Before addMarkers only the options change. After that, the rotation and the stored
         * position, anchor, alpha and dodge setting are all re-applied to the arrow.
         */
        public void rotateArrow(float orientation) {
            arrowOptions.rotation(orientation);
            if (arrowMarker != null) {
                arrowMarker.setPosition(arrowOptions.getPosition());
                arrowMarker.setRotation(arrowOptions.getRotation());
                arrowMarker.setAnchor(arrowOptions.getAnchorU(), arrowOptions.getAnchorV());
                arrowMarker.setAlpha(arrowOptions.getAlpha());
                arrowMarker.setDodgeInfoWindowEnabled(arrowOptions.getInfoWindowOptions().isDodgeEnabled());
            }

        }

        /**
         * Hook returning an icon to use instead of getArrowIconRes; null means use the resource.
         */
        protected BitmapDescriptor createArrowIcon() {
            return null;
        }


        protected BitmapDescriptor createBikeIcon() {
            return null;
        }

        protected abstract int getArrowIconRes();

        protected abstract int getBikeIconRes();
    }
}
