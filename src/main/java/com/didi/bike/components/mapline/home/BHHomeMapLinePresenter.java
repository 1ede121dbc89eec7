/*
 * Shows the home map's content: nearby bike markers, or parking-spot markers with their outline
 * regions, plus the operating region. onAdd obtains the shared view models, binds observers to
 * them, takes a snapshot of the user's location and city from LocationController, then calls
 * setupMap. setupMap and teardownMap attach and detach the map view, the gesture listener and the
 * departure-failure subscription. They run as the page is entered, left, re-entered and removed.
 * The home-scene flag decides whether nearby bikes or parking spots are requested. The city config
 * is loaded once on first setup and again on every location-city result.
 */
package com.didi.bike.components.mapline.home;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.location.CurrentLocationPresenter;
import com.didi.bike.components.mapline.BHBaseMapLinePresenter;
import com.didi.bike.ebike.biz.home.CityConfigViewModel;
import com.didi.bike.ebike.biz.home.HomeSceneViewModel;
import com.didi.bike.ebike.biz.home.NearbyBikesViewModel;
import com.didi.bike.ebike.biz.home.ResetBestData;
import com.didi.bike.ebike.biz.home.ResetMapViewModel;
import com.didi.bike.ebike.biz.search.NearbyParkingSpotsViewModel;
import com.didi.bike.ebike.data.home.BHBikeInfo;
import com.didi.bike.ebike.data.home.NearbyBikes;
import com.didi.bike.ebike.data.search.NearbyParkingSpots;
import com.didi.bike.ebike.data.search.ParkingSpot;
import com.didi.bike.htw.biz.home.LocationViewModel;
import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.util.CollectionUtil;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.mapline.base.MapLineView;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页地图上单车 marker、停车点与运营区域的展示
 */
public class BHHomeMapLinePresenter extends BHBaseMapLinePresenter {

    public static final String TAG = BHHomeMapLinePresenter.class.getSimpleName();

    protected static final String HOME_REGION_TAG = "hm_home_region_tag";
    protected static final String HOME_SERVICE_PARK_TAG = "hm_home_park_tag";
    /**
     * Each bike marker's tag is this prefix plus its list index, e.g. "..._prefix0" and
     * "..._prefix1", so tags repeat between refreshes.
     */
    private static final String BICYCLE_MARKER_TAG_PREFIX = "bh_home_bicycle_marker_tag_prefix";

    /**
     * Set true in onAdd and onBackHome and false in onLeaveHome and onRemove, so it follows
     * whether the presenter is on the home page.
     */
    private boolean isAtHome = false;
    private boolean singleTapPending;

    private NearbyBikesViewModel bikesViewModel;
    private NearbyParkingSpotsViewModel parkingSpotsViewModel;
    private HomeSceneViewModel homeSceneViewModel;
    private CityConfigViewModel cityConfigViewModel;

    /**
     * Holds -1 until onAdd reads the city id from LocationController; the location-city observer
     * later overwrites it.
     */
    private int cityId = -1;
    /**
     * The user coordinates are captured once in onAdd. bikeSceneObserver uses them as the search
     * centre when no complete departure address exists.
     */
    private double userLat;
    private double userLng;

    private CurrentLocationPresenter currentLocationPresenter;

    /**
     * Tags of the markers now on the map; the remove methods walk these lists and then clear them.
     */
    private List<String> bikeMarkerTags = new ArrayList<>();
    private List<String> parkingMarkerTags = new ArrayList<>();
    private BitmapDescriptor parkIcon;

    /**
     * Starts in bike mode; bikeSceneObserver changes it, and parkingSpotsObserver ignores results
     * while it is true.
     */
    private boolean bikeSceneOn = true;
    // 仅首次进入时拉取城市配置
    private boolean needsCityConfig = true;

    public BHHomeMapLinePresenter(Context context, BusinessContext businessCtx) {
        super(context, businessCtx);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // Created once and reused for every parking marker.
        parkIcon = BitmapDescriptorFactory.fromResource(mContext, R.drawable.bh_park);
        bikesViewModel = ViewModelGenerator.getViewModel(getHost(), NearbyBikesViewModel.class);
        cityConfigViewModel = ViewModelGenerator.getViewModel(getHost(), CityConfigViewModel.class);
        parkingSpotsViewModel = ViewModelGenerator.getViewModel(getHost(), NearbyParkingSpotsViewModel.class);
        homeSceneViewModel = ViewModelGenerator.getViewModel(getHost(), HomeSceneViewModel.class);

        // Each observer is bound to getParent()'s lifecycle, so LiveData stops delivering once
        // that owner is destroyed.
        bikesViewModel.getNearbyBikes().observe(getParent(), nearbyBikesObserver);
        cityConfigViewModel.getRegionModel().observe(getParent(), regionObserver);
        parkingSpotsViewModel.getNearBySpots().observe(getParent(), parkingSpotsObserver);
        homeSceneViewModel.getIsBikeSceneOn().observe(getParent(), bikeSceneObserver);

        isAtHome = true;
        // This snapshot is taken before setupMap and before any scene change, so
        // bikeSceneObserver's fallback values are set by then.
        userLat = LocationController.getInstance().getLat(mContext);
        userLng = LocationController.getInstance().getLng(mContext);
        cityId = LocationController.getInstance().getCityId();

        // Every location-city result re-reads the cityId from LocationController and reloads the
        // config with it.
        ViewModelGenerator.getViewModel(getHost(), LocationViewModel.class)
                .getLocationCityResult()
                .observe(getHost(), new Observer<LocationInfo>() {
                    @Override
                    public void onChanged(@Nullable LocationInfo o) {
                        cityId = LocationController.getInstance().getCityId();
                        loadCityConfig(cityId);
                    }
                });

        // This runs last because setupMap may call loadCityConfig, which needs cityConfigViewModel
        // to be assigned already.
        setupMap();
    }

    private void loadCityConfig(int cityId) {
        // The request is skipped when there is no host or host context. The coordinates sent are
        // read fresh from LocationController rather than from userLat/userLng.
        if (getHost() != null && getHost().getContext() != null) {
            Context context = getHost().getContext();
            cityConfigViewModel.getCityConfigOpRegionConfig(context, cityId, LocationController.getInstance().getLat(context), LocationController.getInstance().getLng(context));
        }
    }

    @Override
    protected void onBackHome(Bundle bundle) {
        super.onBackHome(bundle);
        isAtHome = true;
        // needsCityConfig is already false here, so re-entry does not reload the config. The
        // region removed by teardownMap is redrawn instead.
        setupMap();
        showOperateRegion();
    }

    @Override
    protected void onLeaveHome() {
        super.onLeaveHome();
        isAtHome = false;
        ((MapLineView) mView).hide();
        teardownMap();
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        isAtHome = false;
        teardownMap();
        // The presenter is destroyed only if one was set.
        if (currentLocationPresenter != null) {
            currentLocationPresenter.destroy();
        }
    }

    private void setupMap() {
        // teardownMap unsubscribes the same listener instance under the same event name, so setup
        // and teardown stay paired.
        subscribe("ofo_departure_fetch_failed", departureFailedListener);
        ((MapLineView) mView).attach();
        ((MapLineView) mView).addMapGestureListener(mapGestureListener);
        ((MapLineView) mView).show();
        setMapPadding();
        // The flag is cleared before the check, so the config is tried at most once per presenter
        // instance, even if the condition below fails.
        if (needsCityConfig) {
            needsCityConfig = false;

            int localCityId =LocationController.getLocalCityId(getHost().getContext());

            // A config loads when the local city id is positive or a last known location exists.
            // For example, id 0 with no last location loads nothing. Id 0 with a last location
            // still calls loadCityConfig(0).
            if (localCityId>0||LocationController.getLastKnownLocation()!=null){
                loadCityConfig(localCityId);
            }
        }
    }

    private void teardownMap() {
        unsubscribe("ofo_departure_fetch_failed", departureFailedListener);
        // Markers and parking regions are removed while the view is still attached; detach comes
        // after them.
        removeBikeMarkers();
        removeParkingSpots();
        ((MapLineView) mView).detach();
        ((MapLineView) mView).removeMapGestureListener(mapGestureListener);
        removeRegion();
    }

    private void setMapPadding() {
        // The map controls are anchored bottom-right, 10dp in from the right edge and 32dp up from
        // the bottom.
        int padding = BikeResourceUtil.getDimensionPixelSize(mContext, R.dimen.oc_dp_10);
        int bottomPadding = BikeResourceUtil.getDimensionPixelSize(mContext, R.dimen.oc_dp_32);
        ((MapLineView) mView).setMapControlLayout(Gravity.BOTTOM | Gravity.RIGHT, 0, 0, padding, bottomPadding);
    }

    private Map.OnMapGestureListener mapGestureListener = new Map.OnMapGestureListener() {

        @Override
        public void onMapStable() {

        }

        @Override
        public boolean onSingleTap(float v, float v1) {
            // Nothing in this class sets the flag to true, so only a reset happens here.
            if (singleTapPending) {
                singleTapPending = false;
            }

            // Every callback returns false, so no gesture is consumed and the map keeps its
            // default handling.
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
        public boolean onScroll(float v, float v1) {
            return false;
        }

        @Override
        public boolean onFling(float v, float v1) {
            return false;
        }

        @Override
        public boolean onLongPress(float v, float v1) {
            return false;
        }
    };

    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> departureFailedListener = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
        @Override
        public void onEvent(String s, BaseEventPublisher.NullEvent nullEvent) {
            ((MapLineView) mView).show();
            removeBikeMarkers();
        }
    };

    /**
     * A null object or a null list gives an empty list; the order of the bikes is kept.
     */
    private List<LatLng> toBikeLatLngs(NearbyBikes nearbyBikes) {
        List<LatLng> latLngs = new ArrayList<>();
        if (nearbyBikes != null && nearbyBikes.bikes != null) {
            for (BHBikeInfo info : nearbyBikes.bikes) {
                latLngs.add(new LatLng(info.lat, info.lng));
            }
        }
        return latLngs;
    }

    /**
     * This works the same way for parking spots; parkingSpotsObserver uses the result to frame the
     * map.
     */
    private List<LatLng> toParkingLatLngs(NearbyParkingSpots parkingSpots) {
        List<LatLng> latLngs = new ArrayList<>();
        if (parkingSpots != null && parkingSpots.parkingSpots != null) {
            for (ParkingSpot spot : parkingSpots.parkingSpots) {
                latLngs.add(new LatLng(spot.lat, spot.lng));
            }
        }
        return latLngs;
    }

    private void showBikes(NearbyBikes nearbyBikes) {
        // Old markers are removed first because the index-based tags are reused. An empty list
        // therefore leaves the map cleared. nearbyBikes itself must be non-null.
        removeBikeMarkers();
        List<BHBikeInfo> bikeInfoList = nearbyBikes.bikes;
        if (CollectionUtil.isEmpty(bikeInfoList)) {
            return;
        }
        bikeMarkerTags.clear();
        for (int i = 0; i < bikeInfoList.size(); i++) {
            String tag = BICYCLE_MARKER_TAG_PREFIX + i;
            // A null entry still has its tag recorded even though addBikeMarker draws nothing for
            // it.
            addBikeMarker(tag, bikeInfoList.get(i));
            bikeMarkerTags.add(tag);
        }
    }

    private void showParkingSpots(NearbyParkingSpots nearbyParkingSpots) {
        // Previous spots are cleared first, so each result replaces the last one. The argument
        // must be non-null.
        removeParkingSpots();
        List<ParkingSpot> parkingSpots = nearbyParkingSpots.parkingSpots;
        if (CollectionUtil.isEmpty(parkingSpots)) {
            return;
        }
        for (int i = 0; i < parkingSpots.size(); i++) {
            ParkingSpot spot = parkingSpots.get(i);
            // The tag is getParkTag() plus the index, e.g. "hm_home_park_tag0". The marker and its
            // outline region share this tag, so one tag removes both.
            String markerTag = getParkTag() + i;
            ((MapLineView) mView).addMarker(markerTag, (MarkerOptions) new MarkerOptions()
                    .icon(parkIcon)
                    .position(new LatLng(spot.lat, spot.lng))
                    .zIndex(93));
            // The spot's outline is drawn with the bh_color_334A4C5B colour under the same tag as
            // its marker.
            showParkingRegion(markerTag, spot.coordinates, mContext.getResources().getColor(R.color.bh_color_334A4C5B), 0);
            parkingMarkerTags.add(markerTag);

        }
    }

    private void addBikeMarker(String tag, BHBikeInfo bikeInfo) {
        if (bikeInfo != null) {
            ((MapLineView) mView).addMarker(tag, (MarkerOptions) new MarkerOptions()
                    .icon(getMisIconBitmap())
                    .position(new LatLng(bikeInfo.lat, bikeInfo.lng))
                    .zIndex(93));
        }
    }

    /**
     * Nothing is done when no tags are tracked, so repeat calls are harmless.
     */
    private void removeBikeMarkers() {
        if (!CollectionUtil.isEmpty(bikeMarkerTags)) {
            for (String markerTag : bikeMarkerTags) {
                ((MapLineView) mView).removeMarker(markerTag);
            }
            bikeMarkerTags.clear();
        }

    }

    /**
     * For each tag, both the marker and the map element group with that tag (the spot's region)
     * are removed.
     */
    protected void removeParkingSpots() {
        if (!CollectionUtil.isEmpty(parkingMarkerTags)) {
            for (String markerTag : parkingMarkerTags) {
                ((MapLineView) mView).removeMarker(markerTag);
                mBizCtx.getMap().removeElementGroupByTag(markerTag);

            }
            parkingMarkerTags.clear();
        }
    }


    private Observer<NearbyBikes> nearbyBikesObserver = new Observer<NearbyBikes>() {
        @Override
        public void onChanged(@Nullable NearbyBikes nearbyBikes) {
            // Results are ignored while the parking scene is active.
            if (bikeSceneOn==false){
                return;
            }
        }
    };

    private Observer<Boolean> regionObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean shouldChangeCity) {
            // On true, the operating region is redrawn.
            if (shouldChangeCity) {
                showOperateRegion();
            }
        }
    };

    private Observer<NearbyParkingSpots> parkingSpotsObserver = new Observer<NearbyParkingSpots>() {
        @Override
        public void onChanged(@Nullable NearbyParkingSpots nearbyParkingSpots) {
            // In bike mode parking results are ignored. Otherwise a non-null list is posted to
            // ResetMapViewModel as the set of points the map should include.
            if (bikeSceneOn) {
                return;
            }
            if (nearbyParkingSpots != null && nearbyParkingSpots.parkingSpots != null) {
                ResetMapViewModel resetMapViewModel = ViewModelGenerator.getViewModel(getHost(), ResetMapViewModel.class);
                resetMapViewModel.getResetBestInclude().postValue(ResetBestData.newResetBestData(toParkingLatLngs(nearbyParkingSpots), true));
            }
        }
    };

    private Observer<Boolean> bikeSceneObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean isBikeSceneOn) {
            // The departure address is used only when its base_info is present. Its city_id, lat
            // and lng then replace the stored cityId and user position. Otherwise the onAdd
            // snapshot is used.
            DepartureAddress departureAddress = DepartureLocationStore.getInstance().getDepartureAddress();
            int cityId = BHHomeMapLinePresenter.this.cityId;
            double lat = userLat;
            double lng = userLng;
            if (departureAddress != null
                    && departureAddress.getAddress() != null
                    && departureAddress.getAddress().base_info != null) {
                cityId = departureAddress.getAddress().base_info.city_id;
                lat=departureAddress.getAddress().base_info.lat;
                lng=departureAddress.getAddress().base_info.lng;
            }
            if (isBikeSceneOn) {
                // The mode flag is set before the refresh is requested, so the result arrives
                // after the flag already matches. The other mode's markers are cleared first.
                bikeSceneOn = true;
                removeParkingSpots();
                bikesViewModel.refreshNearby(lat, lng, cityId);
            } else {
                bikeSceneOn = false;
                removeBikeMarkers();
                parkingSpotsViewModel.refreshNearby(lat, lng, cityId);
            }

        }
    };

    private String getStringById(int id) {
        return BikeResourceUtil.getString(mContext, id);
    }

    @Override
    protected int getBicycle() {
        // This override supplies the e-bike icon resource.
        return R.mipmap.map_icon_hm_ebike;
    }

    @Override
    protected boolean translateRegion() {
        return true;
    }

    @Override
    protected String getRegionTag() {
        return HOME_REGION_TAG;
    }

    @Override
    protected String getParkTag() {
        // The parking tag doubles as the prefix for per-spot tags in showParkingSpots.
        return HOME_SERVICE_PARK_TAG;
    }
}
