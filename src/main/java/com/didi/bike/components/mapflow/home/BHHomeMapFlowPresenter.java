/*
 * Drives the e-bike home map. enterScene fetches shared view models from the host, subscribes to
 * nearby bikes, parking spots, the bike/parking scene toggle, region config and the located city,
 * builds the bike scene controller from a BikeSceneParam, caches the device position and draws the
 * operating region. A scene toggle refreshes the list for the active frame around the departure
 * pin or cached position; each result for the active frame sets the info-window text, draws
 * markers and posts a best-fit view request. Region polygons sit in one named group that is
 * removed before each redraw. Marker clicks and the observers rely on state set in enterScene.
 */
package com.didi.bike.components.mapflow.home;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.ebike.biz.home.BikeClickViewModel;
import com.didi.bike.ebike.biz.home.CityConfigManager;
import com.didi.bike.ebike.biz.home.CityConfigViewModel;
import com.didi.bike.ebike.biz.home.HomeSceneViewModel;
import com.didi.bike.ebike.biz.home.NearbyBikesViewModel;
import com.didi.bike.ebike.biz.home.ResetBestData;
import com.didi.bike.ebike.biz.home.ResetMapViewModel;
import com.didi.bike.ebike.biz.search.NearbyParkingSpotsViewModel;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.config.OpRegionConfig;
import com.didi.bike.ebike.data.home.BHBikeInfo;
import com.didi.bike.ebike.data.home.NearbyBikes;
import com.didi.bike.ebike.data.search.NearbyParkingSpots;
import com.didi.bike.ebike.data.search.ParkingSpot;
import com.didi.bike.htw.biz.home.LocationViewModel;
import com.didi.bike.services.map.base.BHLatLng;
import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.bike.utils.PixUtil;
import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.PolygonOptions;
import com.didi.map.flow.component.departure.DepartureUserInfoProvider;
import com.didi.map.flow.scene.common.BizInfoProvider;
import com.didi.map.flow.scene.common.PaddingProvider;
import com.didi.map.flow.scene.mainpage.bike.BikeSceneParam;
import com.didi.map.flow.scene.mainpage.bike.base.BikeMapListener;
import com.didi.map.flow.scene.mainpage.bike.base.element.ElementGroup;
import com.didi.map.flow.scene.mainpage.bike.base.element.PolygonElement;
import com.didi.one.login.LoginFacade;
import com.didi.onecar.component.mapflow.base.departure.BaseDepartureNavigator;
import com.didi.onecar.lib.location.LocationController;
import com.didi.onecar.utils.TextBuilder;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;

import java.util.ArrayList;
import java.util.List;

public class BHHomeMapFlowPresenter extends BaseBikeHomeMapFlowPresenter {
    private NearbyBikesViewModel nearbyBikesViewModel;
    private NearbyParkingSpotsViewModel nearbyParkingSpotsViewModel;
    private HomeSceneViewModel homeSceneViewModel;
    private CityConfigViewModel cityConfigViewModel;
    private BikeClickViewModel bikeClickViewModel;
    private LocationViewModel locationViewModel;
    /**
     * Device position and city read once in enterScene; bikeSceneObserver falls back to them when
     * no stored departure address has base info.
     */
    private double myLat;
    private double myLng;
    private int myCityId = -1;
    private boolean isFirstLoad = true;
    public BHHomeMapFlowPresenter(Fragment fragment, Context context, BusinessContext businessContext, String lineCode) {
        super(fragment, context, businessContext, lineCode);

    }

    /**
     * 刷新城市配置策略
     */
    private void refreshCityConfig(int cityId) {
        // Skips the request once the host or its context is gone; the city id comes from the
        // located-city result while the coordinates are read from LocationController.
        if (getHost() == null || getHost().getContext() == null) {
            return;
        }
        Context context = getHost().getContext();
        cityConfigViewModel.getCityConfigOpRegionConfig(context, cityId, LocationController.getInstance().getLat(context), LocationController.getInstance().getLng(context));
    }

    /**
     * Matches the biz id returned by the BizInfoProvider built in enterScene.
     */
    protected int getBusinessIntId() {
        return 309;
    }

    @Override
    protected void showMyLocationWindowInfo(int count) {
        TextBuilder b = new TextBuilder(mContext);
        // The count is only tested against zero: text depends on frame and emptiness, e.g. bike
        // frame with 0 bikes shows the no-bicycle text and sends the ebike_p_home_none_sw trace,
        // while 5 bikes shows the plain nearby label.
        if (homeSceneViewModel.isBikeFrame()) {
            if (count == 0) {
                b.append(R.string.ofo_map_nearby_no_bicycle, R.dimen.oc_map_window_text_size_small, R.color.oc_map_window_black);
                BHTrace.trace("ebike_p_home_none_sw");
            } else {
                b.append(R.string.ofo_map_nearby_label, R.dimen.oc_map_window_text_size_small, R.color.oc_map_window_black);
            }
        } else {
            if (count == 0) {
                b.append(R.string.bh_no_parking_spots, R.dimen.oc_map_window_text_size_small, R.color.oc_map_window_black);
            } else {
                b.append(R.string.bh_parking_spots, R.dimen.oc_map_window_text_size_small, R.color.oc_map_window_black);
            }
        }

        this.showLocationInfoWindow(b.build().toString());
    }

    @Override
    protected BaseDepartureNavigator createDepartureNavigator() {
        // Passing this lets the navigator reach the same host, and so the same view models, as
        // this presenter.
        return new BHHomeDepatureNavigator(this, mContext);
    }

    @Override
    protected void enterScene() {
        // Runs the base scene setup before looking up the view models that the observers and
        // marker clicks read.
        super.enterScene();
        nearbyBikesViewModel = ViewModelGenerator.getViewModel(getHost(), NearbyBikesViewModel.class);
        nearbyParkingSpotsViewModel = ViewModelGenerator.getViewModel(getHost(), NearbyParkingSpotsViewModel.class);
        nearbyBikesViewModel.getNearbyBikes().observe(getParent(), bikesObserver);
        nearbyParkingSpotsViewModel.getNearBySpots().observe(getParent(), parkingSpotsObserver);
        homeSceneViewModel = ViewModelGenerator.getViewModel(getHost(), HomeSceneViewModel.class);
        homeSceneViewModel.getIsBikeSceneOn().observe(getHost(), bikeSceneObserver);

        cityConfigViewModel = ViewModelGenerator.getViewModel(getHost(), CityConfigViewModel.class);
        cityConfigViewModel.getRegionModel().observe(getHost(), regionObserver);

        bikeClickViewModel = ViewModelGenerator.getViewModel(getHost(), BikeClickViewModel.class);
        locationViewModel = ViewModelGenerator.getViewModel(getHost(), LocationViewModel.class);
        BikeSceneParam sP = new BikeSceneParam();
        sP.context = mContext;

        sP.bizInfoProvider = new BizInfoProvider() {
            @Override
            public int getBizId() {
                return 309;
            }

            @Override
            public String getAcckey() {
                return "YOUR_ACC_KEY";
            }
        };

        sP.userInfoProvider = new DepartureUserInfoProvider() {
            @Override
            public String getToken() {
                return LoginFacade.getToken();
            }

            @Override
            public String getPhoneNum() {
                return LoginFacade.getPhone();
            }

            @Override
            public String getPassengerId() {
                return LoginFacade.getUid();
            }

            @Override
            public boolean getPinVisable() {
                return true;
            }

            @Override
            public boolean getRecommendVisable() {
                return false;
            }

            @Override
            public long getDepartureTime() {
                // Departure time in whole seconds since the epoch, taken fresh on each call.
                return System.currentTimeMillis() / 1000;
            }
        };

        sP.mapView = mMapView;
        sP.locationListener = mLocListener;

        sP.paddingProvider = new PaddingProvider() {
            @Override
            public Padding getPadding() {
                // Padding is fetched on each request, so later padding changes reach the scene.
                return getCurrentPadding();
            }
        };

        // Any map click, move or zoom posts a null bike, clearing the selection that a marker
        // click posts.
        sP.mapListener = new BikeMapListener() {
            @Override
            public void onMapClicked() {
                bikeClickViewModel.getBikeInfoBHLiveData().postValue(null);
            }

            @Override
            public void onMapMoved() {
                bikeClickViewModel.getBikeInfoBHLiveData().postValue(null);
            }

            @Override
            public void onMapZoomed() {
                bikeClickViewModel.getBikeInfoBHLiveData().postValue(null);
            }
        };
        setPinPoiChangedListener(pinPoiChangedListener);
        // showOperateRegion below and the scene observer both draw, hide or remove groups on this
        // controller.
        bikeSceneController = createBikeSceneController(sP);
        myLat = LocationController.getInstance().getLat(mContext);
        myLng = LocationController.getInstance().getLng(mContext);
        myCityId = LocationController.getInstance().getCityId();
        locationViewModel.getLocationCityResult().observe(getParent(), new Observer<LocationInfo>() {
            @Override
            public void onChanged(@Nullable LocationInfo locationInfo) {
                // Refreshes region config for the newly located city; a null LocationInfo would
                // throw here.
                refreshCityConfig(locationInfo.cityId);
            }
        });
        showOperateRegion();
    }

    @Override
    protected int getBicycle() {
        return R.mipmap.map_icon_hm_ebike;
    }

    Observer<NearbyBikes> bikesObserver = new Observer<NearbyBikes>() {
        @Override
        public void onChanged(@Nullable NearbyBikes value) {
            // Results are ignored while the parking frame is active, so a late bike response
            // cannot overwrite the spot view; a null bike list counts as 0 but is still passed to
            // showBikes.
            if (value != null && homeSceneViewModel.isBikeFrame()) {
                int count = 0;
                if (value.bikes != null) {
                    count = value.bikes.size();
                }
                showMyLocationWindowInfo(count);
                showBikes(value.bikes);

                //重置地图视野
                ResetBestData resetBestData = ResetBestData.newResetBestData(toBikeLatLngs(value), true);
                ViewModelGenerator.getViewModel(getHost(), ResetMapViewModel.class).getResetBestInclude().postValue(resetBestData);
            }
        }
    };

    private List<LatLng> toBikeLatLngs(NearbyBikes bikes) {
        // Never returns null: null input or a null list yields an empty list; order follows the
        // bike list.
        List<LatLng> latLngs = new ArrayList<>();
        if (bikes != null && bikes.bikes != null) {
            for (BHBikeInfo bikeInfo : bikes.bikes) {
                latLngs.add(new LatLng(bikeInfo.lat, bikeInfo.lng));
            }
        }
        return latLngs;
    }

    Observer<NearbyParkingSpots> parkingSpotsObserver = new Observer<NearbyParkingSpots>() {
        @Override
        public void onChanged(@Nullable NearbyParkingSpots value) {
            // Mirror of bikesObserver for the parking frame: spot results are ignored while the
            // bike frame is active, and the spot positions drive the view reset.
            if (value != null && !homeSceneViewModel.isBikeFrame()) {
                int count = 0;
                if (value.parkingSpots != null) {
                    count = value.parkingSpots.size();
                }
                showMyLocationWindowInfo(count);
                showParkingSpots(value.parkingSpots, true);
                ResetBestData resetBestData = ResetBestData.newResetBestData(toParkingSpotLatLngs(value), true);
                ViewModelGenerator.getViewModel(getHost(), ResetMapViewModel.class).getResetBestInclude().postValue(resetBestData);
            }
        }
    };

    private List<LatLng> toParkingSpotLatLngs(NearbyParkingSpots spots) {
        List<LatLng> latLngs = new ArrayList<>();
        if (spots != null && spots.parkingSpots != null) {
            for (ParkingSpot spot : spots.parkingSpots) {
                latLngs.add(new LatLng(spot.lat, spot.lng));
            }
        }
        return latLngs;
    }

    Observer<Boolean> bikeSceneObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean isBikeScene) {
            // Prefers the stored departure address when it has base info, otherwise the cached
            // device position; e.g. with no pin ever set, a toggle to bikes searches at
            // myLat/myLng in myCityId.
            DepartureAddress dAddress = DepartureLocationStore.getInstance().getDepartureAddress();
            //获取出发上车点的信息，如果无，则默认就用我的位置
            int cityId = myCityId;
            double lat = myLat;
            double lng = myLng;
            if (dAddress != null && dAddress.getAddress() != null && dAddress.getAddress().base_info != null) {
                cityId = dAddress.getAddress().base_info.city_id;
                lat = dAddress.getAddress().base_info.lat;
                lng = dAddress.getAddress().base_info.lng;
            }
            // The Boolean is auto-unboxed, so the posted value must be non-null.
            if (isBikeScene) {
                nearbyBikesViewModel.refreshNearby(lat, lng, cityId);

                // Switching to bikes hides GROUP_PARK but removes GROUP_PARK_AREA outright;
                // switching to spots first clears any selected bike, then hides GROUP_BIKE.
                bikeSceneController.hideGroup("GROUP_PARK");
                bikeSceneController.removeGroup("GROUP_PARK_AREA");
            } else {
                bikeClickViewModel.getBikeInfoBHLiveData().postValue(null);
                nearbyParkingSpotsViewModel.refreshNearby(lat, lng, cityId);

                bikeSceneController.hideGroup("GROUP_BIKE");
            }
        }
    };

    private Observer<Boolean> regionObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean isShowRegion) {
            if (isShowRegion) {
                showOperateRegion();
            }
        }
    };


    @Override
    protected Map.OnMarkerClickListener getOnMarkerClickListener(final String bikeId) {
        return new Map.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                BHTrace.trace("ebike_p_home_cardEbike_ck");
                NearbyBikes nearbyBikes = nearbyBikesViewModel.getNearbyBikes().getValue();
                if (nearbyBikes != null && nearbyBikes.bikes != null) {
                    for (BHBikeInfo bH : nearbyBikes.bikes) {
                        if (TextUtils.equals(bikeId, bH.getId())) {
                            //1.更新地图马克
                            refreshBike(bH);
                            //2.显示底部车信息
                            bikeClickViewModel.getBikeInfoBHLiveData().postValue(bH);
                            break;
                        }
                    }

                }
                return true;
            }
        };
    }

    //展示运营区域
    protected void showOperateRegion() {
        // Uses the current city from LocationController, not the located-city result. The old
        // region group is removed on both paths, so a city without regions ends with none drawn.
        int type = LocationController.getCurrentCityId(mContext);
        if (getRegions(mContext, type) == null || getRegions(mContext, type).size() <= 0) {
            updateMapPadding();
            return;
        }

        ArrayList<BHLatLng[]> regions = new ArrayList<>();
        regions.addAll(getRegions(mContext, type));
        updateMapPadding();
        drawOperateRegion(regions, R.color.bike_color_region_content, R.color.bike_color_region_content_bound);
    }

    /**
     * Returns null, not an empty list, when the config has no regions; each region adds its
     * coordinate array as is, so entries may be null or short and are filtered when drawn. Expects
     * getOpRegionConfig to return non-null.
     */
    public ArrayList<BHLatLng[]> getRegions(Context context, int cityId) {
        ArrayList<BHLatLng[]> regions = null;
        OpRegionConfig opRegionConfig = CityConfigManager.getInstance().getOpRegionConfig(context, cityId);
        if (opRegionConfig.regions != null && opRegionConfig.regions.size() > 0) {
            regions = new ArrayList<>();
            for (OpRegionConfig.Region region : opRegionConfig.regions) {
                regions.add(region.coordinates);
            }
        }
        return regions;
    }

    private void updateMapPadding() {
        // Only removes the operating-region group; no padding value is changed here.
        bikeSceneController.removeGroup("GROUP_OPERATE_REGION");
    }

    private void drawOperateRegion(List<BHLatLng[]> latLngArr, int regionContent, int contentBoundColor) {
        List regionList = new ArrayList<>();

        for (BHLatLng[] latLng : latLngArr) {
            // A polygon needs at least three vertices, so null arrays and arrays of one or two
            // points are skipped, e.g. a two-point region draws nothing.
            if (latLng == null || latLng.length < 3) {
                continue;
            }
            PolygonOptions polygonOptions = new PolygonOptions();
            for (BHLatLng elementLatLng : latLng) {
                polygonOptions.add(new LatLng(elementLatLng.latitude, elementLatLng.longitude));
            }
            polygonOptions.fillColor(mContext.getResources().getColor(regionContent));
            polygonOptions.strokeColor(mContext.getResources().getColor(contentBoundColor));
            // Outline is 1.5 dp converted to pixels; geodesic edges follow the earth's curvature.
            polygonOptions.strokeWidth(PixUtil.dip2px(mContext, 1.5f));
            polygonOptions.geodesic(true);
            PolygonElement regionElement = new PolygonElement("TAG_OPERATE_REGION" + System.currentTimeMillis(), polygonOptions);
            regionList.add(regionElement);
        }

        // All polygons share one group name, the one updateMapPadding removes, so redraws replace
        // rather than stack; the group is added even when every region was skipped.
        ElementGroup markerGroup = new ElementGroup("GROUP_OPERATE_REGION", regionList);
        markerGroup.visible = true;
        bikeSceneController.addGroup(markerGroup);
    }
}
