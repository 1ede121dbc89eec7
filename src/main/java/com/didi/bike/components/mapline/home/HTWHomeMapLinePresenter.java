/*
 * Shows nearby bikes as markers on the home map and keeps them in step with where the user is
 * looking. A query coordinate is first taken from the device location and then replaced whenever
 * the departure address changes. Bike data flows from refreshNearbyBikes through
 * NearbyBikesViewModel to nearbyBikesObserver, which draws markers and publishes the bike list and
 * a set of best-view points. subscribeEvents runs on add and on return home, and unsubscribeEvents
 * runs on leave and remove, so the two must stay paired. The active flag gates drawing, and
 * markerTags records which markers clearMarkers must remove.
 */
package com.didi.bike.components.mapline.home;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.location.CurrentLocationPresenter;
import com.didi.bike.htw.biz.event.LatLngEvent;
import com.didi.bike.htw.biz.home.LocationViewModel;
import com.didi.bike.htw.biz.home.NearbyBikesViewModel;
import com.didi.bike.htw.data.cityconfig.HTWCityConfigManager;
import com.didi.bike.htw.data.home.BikeOperateRegionManager;
import com.didi.bike.htw.data.home.HTWBikeInfo;
import com.didi.bike.htw.data.home.NearbyBikes;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.map.MapService;
import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.util.CollectionUtil;
import com.didi.ofo.business.store.OfoLoginFacade;
import com.didi.one.login.store.LoginListeners;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.mapline.base.b;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;

import java.util.ArrayList;
import java.util.List;

public class HTWHomeMapLinePresenter extends BaseBikeHomeMapLinePresenter {
    public static final String TAG = "HTWHomeMapLinePresenter";

    /**
     * Each bike marker's tag is this prefix plus the bike's index in the current list, so the
     * third bike gets the prefix followed by 2. Indexes restart from 0 on each redraw, so a new
     * batch reuses earlier tags.
     */
    private static final String bicycleMarkerTag = "htw_home_bicycle_marker_tag_";
    private static final String redPacketMarkerTag = "htw_home_redpacket_marker_tag_";
    private static final String circleMarkerTag = "htw_home_circle_marker_tag_";

    /**
     * Tags of the bike markers currently on the map. clearMarkers removes markers only by these
     * tags, so a marker whose tag is not recorded here survives clearing.
     */
    private List<String> markerTags = new ArrayList<>();
    private NearbyBikesViewModel nearbyBikesViewModel;
    private LocationViewModel locationViewModel;
    private boolean removed = false;
    /**
     * True from add or back-home until leave or remove. While it is false, a non-empty bike update
     * is ignored, but an empty update still clears markers and publishes an empty list.
     */
    private boolean active = false;
    private CurrentLocationPresenter currentLocationPresenter;

    private boolean waitingForTap;
    /**
     * Coordinate used for every nearby refresh. It is seeded in onAdd, replaced on departure
     * address changes, and reused on back-home and on login success.
     */
    private double latitude;
    private double longitude;
    /**
     * Lets the city-config refresh in subscribeEvents run on the first subscription only, not on
     * each return home.
     */
    private boolean firstLoad = true;

    public HTWHomeMapLinePresenter(Context context, BusinessContext businessContext) {
        super(context, businessContext);
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        removed = false;
        active = true;

        // 初始化经差纬度为当前的经纬度
        MapService mapService = ServiceManager.getInstance().getService(mContext, MapService.class);
        LocationInfo locationInfo = mapService.getLocationInfo();
        latitude = locationInfo.lat;
        longitude = locationInfo.lng;

        // The observer is registered once, against getParent()'s lifecycle, and not in
        // subscribeEvents. It therefore stays attached across leave and back-home, and only the
        // active flag decides whether updates draw.
        nearbyBikesViewModel = ViewModelGenerator.getViewModel(getHost(), NearbyBikesViewModel.class);
        nearbyBikesViewModel.getNearbyBikes().observe(getParent(), nearbyBikesObserver);
        locationViewModel = ViewModelGenerator.getViewModel(getHost(), LocationViewModel.class);
        subscribeEvents();
    }

    private void refreshCityConfig2(int cityId) {
        HTWCityConfigManager.getInstance().refreshCityConfig(mContext, cityId);
        if (HTWCityConfigManager.getInstance().isHTWOpen(mContext)) {
            BikeOperateRegionManager.getInstance().tryUpdate(mContext, cityId);
        }
    }

    @Override
    protected void onBackHome(Bundle savedInstanceState) {
        super.onBackHome(savedInstanceState);
        active = true;
        subscribeEvents();
        // Re-subscribing refreshes bikes at the last stored coordinate, and the region that
        // onLeaveHome removed is drawn again.
        showOperateRegion();
    }

    @Override
    protected void onLeaveHome() {
        super.onLeaveHome();
        active = false;
        ((b) mView).b();
        removeRegion();
        unsubscribeEvents();
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        removed = true;
        active = false;
        unsubscribeEvents();
        if (null != currentLocationPresenter) {
            currentLocationPresenter.destroy();
        }
    }

    /**
     * Registers the three event listeners and the login listener, sets map padding and requests
     * bikes at the stored coordinate. The results arrive later through the observer.
     */
    private void subscribeEvents() {
        subscribe("ofo_departure_address_change", departureAddressListener);
        subscribe("ofo_departure_fetch_failed", fetchFailedListener);
        subscribe("htw_region_area", regionAreaListener);
        OfoLoginFacade.getInstance().addLoginListener(loginListener);

        ((b) mView).d();
        ((b) mView).a(mapGestureListener);
        setMapPadding();
        // Uses the stored coordinate rather than a fresh location, so coming back home shows bikes
        // around the last departure address.
        refreshNearbyBikes(latitude, longitude);

        if (firstLoad) {
            firstLoad = false;
            MapService mapService = ServiceManager.getInstance().getService(mContext, MapService.class);
            LocationInfo locationInfo = mapService.getLocationInfo();
            int cityId = locationInfo.cityId;

            // firstLoad is already false at this point, so an invalid first location skips the
            // city-config refresh, and no later subscription repeats the attempt.
            if (locationInfo.isValid()) {
                refreshCityConfig2(cityId);
            }
        }
    }

    private void unsubscribeEvents() {
        unsubscribe("ofo_departure_address_change", departureAddressListener);
        unsubscribe("ofo_departure_fetch_failed", fetchFailedListener);
        unsubscribe("htw_region_area", regionAreaListener);
        OfoLoginFacade.getInstance().removeLoginListener(loginListener);

        // Clearing markers and parking spots here leaves the map free of bike data while the page
        // is away from home.
        clearMarkers();
        ((b) mView).e();
        ((b) mView).b(mapGestureListener);
        removeParkingSpots();
    }

    private void setMapPadding() {
        int left = BikeResourceUtil.getDimensionPixelSize(mContext, R.dimen.oc_dp_10);
        int right = BikeResourceUtil.getDimensionPixelSize(mContext, R.dimen.oc_dp_32);
        ((b) mView).a(85, 0, 0, left, right);
    }

    /**
     * Added in subscribeEvents and removed in unsubscribeEvents. Every callback returns false, and
     * only onSingleTap changes state, by resetting waitingForTap.
     */
    private Map.OnMapGestureListener mapGestureListener = new Map.OnMapGestureListener() {
        @Override
        public boolean onScroll(float v, float v1) {
            return false;
        }

        @Override
        public boolean onFling(float v, float v1) {
            return false;
        }

        @Override
        public boolean onSingleTap(float v, float v1) {
            if (waitingForTap) {
                waitingForTap = false;

            }
            return false;
        }

        @Override
        public boolean onDoubleTap(float v, float v1) {
            return false;
        }

        @Override
        public boolean onDown(float v, float v1) {
            return false;
        }

        @Override
        public boolean onUp(float v, float v1) {
            return false;
        }

        @Override
        public void onMapStable() {

        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }
    };


    /**
     * The city id falls back to -1 when the MapService lookup returns null. Bikes and parking
     * spots are requested for the same coordinate and city, and the bike results arrive through
     * the observed LiveData rather than through the return value, which is always true.
     */
    private boolean refreshNearbyBikes(double latitude, double longitude) {
        int cityId = -1;
        MapService mapService = ServiceManager.getInstance().getService(mContext, MapService.class);
        if (null != mapService) {
            cityId = mapService.getLocationInfo().cityId;
        }

        nearbyBikesViewModel.refreshNearby(mContext, latitude, longitude, cityId);
        nearbyParkingSpotsViewModel.refreshNearby(latitude, longitude, cityId);
        return true;
    }

    /**
     * Collects every bike position into the event's list. Null data or a null bike list adds no
     * points, so the event goes out with nothing added.
     */
    private LatLngEvent buildBestViewEvent(NearbyBikes nearbyBikes) {
        LatLngEvent event = new LatLngEvent();
        if (null != nearbyBikes && null != nearbyBikes.bikes) {
            for (HTWBikeInfo bikeInfo : nearbyBikes.bikes) {
                LatLng latLng = new LatLng(bikeInfo.lat, bikeInfo.lng);
                event.list.add(latLng);
            }
        }
        return event;
    }

    /**
     * Calls clearMarkers first so the previous batch's tags are removed before the list is reset.
     * With two bikes, the tags become the prefix plus 0 and the prefix plus 1.
     */
    private void showBikeMarkers(NearbyBikes nearbyBikes) {
        clearMarkers();
        List<HTWBikeInfo> bikeList = nearbyBikes.bikes;
        if (!CollectionUtil.isEmpty(bikeList)) {
            markerTags.clear();
            for (int i = 0; i < bikeList.size(); i++) {
                String markerTag = bicycleMarkerTag + i;
                addBikeMarker(markerTag, bikeList.get(i));
                markerTags.add(markerTag);
            }
        }
    }

    /**
     * A null entry draws no marker, yet showBikeMarkers still records its tag, so clearing later
     * also issues a removal for that tag.
     */
    private void addBikeMarker(String markerTag, HTWBikeInfo bikeInfo) {
        if (null != bikeInfo) {
            ((b) mView).a(markerTag,
                    new MarkerOptions()
                            .icon(getMisIconBitmap())
                            .position(new LatLng(bikeInfo.lat, bikeInfo.lng))
                            .zIndex(93));
        }
    }


    /**
     * Removes every recorded bike marker and empties the list. The circle marker tag is removed on
     * every call, even when no bike markers exist.
     */
    private void clearMarkers() {
        if (!CollectionUtil.isEmpty(markerTags)) {
            for (String markerTag : markerTags) {
                ((b) mView).a(markerTag);
            }
            markerTags.clear();
        }
        ((b) mView).a(circleMarkerTag);
    }


    /**
     * 地址改变
     */
    private BaseEventPublisher.OnEventListener<DepartureAddress> departureAddressListener = new BaseEventPublisher.OnEventListener<DepartureAddress>() {
        @Override
        public void onEvent(String key, DepartureAddress departureAddress) {
            onAddressChanged(key, departureAddress);
        }

        public void onAddressChanged(String key, DepartureAddress departureAddress) {
            ((b) mView).a();
            // When the address or its inner address is null, the stored coordinate is kept and no
            // refresh is made.
            if (null != departureAddress && null != departureAddress.getAddress()) {
                // Markers are cleared at once so the old bikes do not linger while the new request
                // is in flight.
                clearMarkers();

                latitude = departureAddress.getAddress().getLatitude();
                longitude = departureAddress.getAddress().getLongitude();

                refreshNearbyBikes(latitude, longitude);
            }
        }
    };
    /**
     * 请求失败
     */
    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> fetchFailedListener = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
        @Override
        public void onEvent(String key, BaseEventPublisher.NullEvent event) {
            onFetchFailed(key, event);
        }

        public void onFetchFailed(String key, BaseEventPublisher.NullEvent event) {
            ((b) mView).a();
            // A failed departure fetch leaves no bike markers, and the stored coordinate is
            // unchanged.
            clearMarkers();
        }
    };
    /**
     * 运营区域
     */
    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> regionAreaListener = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
        @Override
        public void onEvent(String key, BaseEventPublisher.NullEvent event) {
            onRegionArea(key, event);
        }

        public void onRegionArea(String key, BaseEventPublisher.NullEvent event) {
            showOperateRegion();
        }
    };

    /**
     * 车辆数据改变
     */
    private Observer<NearbyBikes> nearbyBikesObserver = new Observer<NearbyBikes>() {
        @Override
        public void onChanged(@Nullable NearbyBikes nearbyBikes) {
            onBikesChanged(nearbyBikes);
        }

        private void onBikesChanged(@Nullable NearbyBikes nearbyBikes) {
            // Only non-empty data is checked against active. Null or empty data always publishes
            // an empty NearbyBikes and clears markers, and it redraws the region only when active.
            if (null != nearbyBikes && null != nearbyBikes.bikes && nearbyBikes.bikes.size() > 0) {
                if (active) {
                    clearMarkers();
                    showBikeMarkers(nearbyBikes);

                    // Order on success: the bike list is published, then the best-view points,
                    // then the operating region is shown.
                    doPublish("htw_home_nearby_bycycles", nearbyBikes);

                    LatLngEvent bestViewEvent = buildBestViewEvent(nearbyBikes);
                    doPublish("htw_home_best_view", bestViewEvent);
                    showOperateRegion();
                }
            } else {
                doPublish("htw_home_nearby_bycycles", new NearbyBikes());
                clearMarkers();
                if (active) {
                    showOperateRegion();
                }
            }
        }
    };

    /**
     * 登录监听
     */
    private LoginListeners.LoginListener loginListener = new LoginListeners.LoginListener() {
        @Override
        public void onFail() {

        }

        @Override
        public void onSucc() {
            // A successful login requests bikes and parking spots again at the stored coordinate,
            // while a failed login does nothing.
            refreshNearbyBikes(latitude, longitude);
        }
    };

    private String getResourceString(int resId) {
        return BikeResourceUtil.getString(mContext, resId);
    }
}
