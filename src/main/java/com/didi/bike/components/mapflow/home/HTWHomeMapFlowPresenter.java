/*
 * Drives the home map for the HTW bike business. When the scene is entered, it wires view-model
 * observers, an event subscription and a login listener, builds the map-flow scene parameters,
 * creates the scene controller and then draws the operate regions. Location results refresh the
 * city config and, while the home is active, the operate regions and the nearby bike and
 * parking-spot requests. Bike results come back through nearbyBikesObserver, which updates the
 * location bubble and markers and publishes two events. The active2 flag is the shared state that
 * gates this work: onAdd and onBackHome set it, and onRemove and onLeaveHome clear it.
 */
package com.didi.bike.components.mapflow.home;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.htw.biz.event.LatLngEvent;
import com.didi.bike.htw.biz.home.LocationViewModel;
import com.didi.bike.htw.biz.home.NearbyBikesViewModel;
import com.didi.bike.htw.biz.search.NearbyParkingSpotsViewModel;
import com.didi.bike.htw.data.cityconfig.HTWCityConfigManager;
import com.didi.bike.htw.data.home.BikeLatLng;
import com.didi.bike.htw.data.home.BikeOperateRegionManager;
import com.didi.bike.htw.data.home.HTWBikeInfo;
import com.didi.bike.htw.data.home.NearbyBikes;
import com.didi.bike.htw.data.home.OperateRegion;
import com.didi.bike.htw.data.home.OperateRegionList;
import com.didi.bike.htw.data.search.NearbyParkingSpots;
import com.didi.bike.htw.data.search.ParkingSpot;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.bike.utils.PixUtil;
import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.PolygonOptions;
import com.didi.map.flow.scene.a.e;
import com.didi.map.flow.scene.mainpage.bike.base.a.b;
import com.didi.map.flow.scene.mainpage.bike.base.a.d;
import com.didi.map.flow.scene.mainpage.bike.c;
import com.didi.ofo.business.store.OfoLoginFacade;
import com.didi.one.login.LoginFacade;
import com.didi.one.login.store.LoginListeners;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.mapflow.base.departure.AbsDepartureNavigator;
import com.didi.onecar.lib.location.LocationController;
import com.didi.onecar.utils.TextBuilder;
import com.didi.sdk.app.BusinessContext;

import java.util.ArrayList;
import java.util.List;

public class HTWHomeMapFlowPresenter extends BaseBikeHomeMapFlowPresenter {
    /**
     * True while the home page is showing. The location and nearby-bike observers skip their work
     * when it is false, so results that arrive after leaving home do not redraw the map.
     */
    private boolean active2 = false;

    private NearbyBikesViewModel nearbyBikesViewModel;
    private NearbyParkingSpotsViewModel nearbyParkingSpotsViewModel;
    private LocationViewModel locationViewModel;

    public HTWHomeMapFlowPresenter(Fragment fragment, Context context, BusinessContext bc, String productId) {
        super(fragment, context, bc, productId);
    }

    /**
     * Same value that the biz-id callback built in enterScene returns, 309.
     */
    protected int getBusinessIntId() {
        return 309;
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        active2 = true;
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        active2 = false;
    }

    @Override
    protected void showMyLocationWindowInfo(int bicycleCount) {
        TextBuilder tb = new TextBuilder(mContext);
        // The count only picks the text: zero shows the no-bicycle string and any positive count
        // shows the nearby label. The number itself is not written into the text.
        if (bicycleCount == 0) {
            tb.a(R.string.ofo_map_nearby_no_bicycle, R.dimen.oc_map_window_text_size_small,
                    R.color.oc_map_window_black);
        } else {
            tb.a(R.string.ofo_map_nearby_label, R.dimen.oc_map_window_text_size_small, R.color.oc_map_window_black);
        }
        a(tb.a().toString());
    }

    @Override
    protected AbsDepartureNavigator createDepartureNavigator() {
        return new HTWHomeDepatureNavigator(this, mContext);
    }

    @Override
    protected void enterScene() {
        super.enterScene();
        // LiveData delivers to these observers only while getParent() is at least started, and
        // drops them when it is destroyed.
        nearbyBikesViewModel = ViewModelGenerator.getViewModel(getHost(), NearbyBikesViewModel.class);
        nearbyBikesViewModel.getNearbyBikes().observe(getParent(), nearbyBikesObserver);
        nearbyParkingSpotsViewModel = ViewModelGenerator.getViewModel(getHost(), NearbyParkingSpotsViewModel.class);
        nearbyParkingSpotsViewModel.getNearBySpots().observe(getParent(), parkingSpotsObserver);
        // These two registrations are undone in onLeaveHome.
        subscribe("htw_region_area", regionEventListener);
        OfoLoginFacade.getInstance().addLoginListener(loginListener);
        c sceneParam = new c();
        sceneParam.a = mContext;
        sceneParam.b = new com.didi.map.flow.scene.a.a() {
            @Override
            public int getBizId() {
                return 309;
            }

            @Override
            public String getAcckey() {
                return "YOUR_ACCESS_KEY";
            }
        };
        sceneParam.c = new com.didi.map.flow.component.departure.c() {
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
                // Seconds since the epoch. Integer division drops the milliseconds, so 12,345,678
                // ms gives 12,345.
                return System.currentTimeMillis() / 1000;
            }

        };
        sceneParam.e = d;
        sceneParam.h = mLocListener;
        sceneParam.d = new e() {
            @Override
            public Padding getPadding() {
                return getCurrentPadding();
            }
        };

        a(pinPoiChangedListener);
        // bikeSceneController must be set here, before showOperateRegion at the end of this
        // method, which uses it through updateMapPadding and drawOperateRegion.
        bikeSceneController = a(sceneParam);

        locationViewModel = ViewModelGenerator.getViewModel(getHost(), LocationViewModel.class);
        locationViewModel.getLocationCityResult().observe(getParent(), new Observer<LocationInfo>() {
            @Override
            public void onChanged(@Nullable LocationInfo locationInfo) {
                if (null != locationInfo) {
                    // The city config is refreshed for every non-null location, even when home is
                    // inactive. The region update and nearby refresh wait for active2.
                    HTWCityConfigManager.getInstance().refreshCityConfig(mContext, locationInfo.cityId);
                    if (active2) {
                        BikeOperateRegionManager.getInstance().tryUpdate(mContext, locationInfo.cityId);
                        refreshNearbyByLocation(locationInfo);
                    }

                }
            }
        });

        showOperateRegion();
    }

    @Override
    protected void onBackHome(Bundle bundle) {
        // Set before super.onBackHome so that observer results delivered during the base call are
        // not dropped by the active2 check.
        active2 = true;
        super.onBackHome(bundle);
    }

    @Override
    protected int getBicycle() {
        return R.mipmap.ofo_bicycle;
    }

    @Override
    protected void onLeaveHome() {
        super.onLeaveHome();
        active2 = false;
        // Pairs with the registrations in enterScene. The view-model observers stay attached and
        // are silenced by active2 instead.
        OfoLoginFacade.getInstance().removeLoginListener(loginListener);
        unsubscribe("htw_region_area", regionEventListener);
    }

    /**
     * Returns true only for a valid location, after requesting nearby bikes and parking spots for
     * its coordinates and city. An invalid location sends no request and returns false.
     */
    private boolean refreshNearbyByLocation(LocationInfo locationInfo) {
        boolean hasUpdate = false;
        if (locationInfo.isValid()) {
            hasUpdate = true;
            nearbyBikesViewModel.refreshNearby(mContext, locationInfo.lat, locationInfo.lng, locationInfo.cityId);
            nearbyParkingSpotsViewModel.refreshNearby(locationInfo.lat, locationInfo.lng, locationInfo.cityId);
        }
        return hasUpdate;
    }

    private LoginListeners.LoginListener loginListener = new LoginListeners.LoginListener() {
        @Override
        public void onSucc() {
            // Re-requests nearby bikes and spots for the last known location after a successful
            // login. It does not check active2.
            refreshNearbyByLocation(locationViewModel.getLastInfo());
        }

        @Override
        public void onFail() {
        }
    };


    Observer<NearbyBikes> nearbyBikesObserver = new Observer<NearbyBikes>() {
        @Override
        public void onChanged(@Nullable NearbyBikes data) {
            if (null == data || !active2) {
                return;
            }
            // A null bike list counts as zero, so the no-bicycle text shows, and the null list is
            // still passed to showBikes.
            int nearByCnt = data.bikes == null ? 0 : data.bikes.size();
            showMyLocationWindowInfo(nearByCnt);
            showBikes(data.bikes);

            doPublish("htw_home_nearby_bycycles", data);
            // The best-view event carries one LatLng per bike in list order, so three bikes give a
            // three-point list. A null or empty bike list gives an empty event.
            doPublish("htw_home_best_view", buildBestViewEvent(data));
        }
    };

    Observer<NearbyParkingSpots> parkingSpotsObserver = new Observer<NearbyParkingSpots>() {
        @Override
        public void onChanged(@Nullable NearbyParkingSpots data) {
            // Unlike the bike observer, parking spots are drawn even while active2 is false.
            if (null != data) {
                showParkingSpots(data.parkingSpots, false);
            }
        }
    };


    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> regionEventListener = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
        @Override
        public void onEvent(String key, BaseEventPublisher.NullEvent event) {
            // Each htw_region_area event redraws the operate regions for the current city.
            showOperateRegion();
        }
    };


    private LatLngEvent buildBestViewEvent(NearbyBikes bikes) {
        LatLngEvent event = new LatLngEvent();
        if (null != bikes && null != bikes.bikes) {
            for (HTWBikeInfo htwBikeInfo : bikes.bikes) {
                LatLng latLng = new LatLng(htwBikeInfo.lat, htwBikeInfo.lng);
                event.list.add(latLng);
            }
        }
        return event;
    }

    private List<LatLng> buildParkingSpotPoints(NearbyParkingSpots data) {
        List<LatLng> list = new ArrayList<LatLng>();
        if (null != data && null != data.parkingSpots) {
            for (ParkingSpot parkingSpot : data.parkingSpots) {
                list.add(new LatLng(parkingSpot.lat, parkingSpot.lng));
            }
        }
        return list;
    }


    protected void showOperateRegion() {
        int cityId = LocationController.l(mContext);
        // Regions count only when getRegions returns a non-empty list. That list is copied into
        // temp before drawing.
        if (getRegions(mContext, cityId) != null && getRegions(mContext, cityId).size() > 0) {
            ArrayList<BikeLatLng[]> temp = new ArrayList<>();
            temp.addAll(getRegions(mContext, cityId));
            // The group call runs in both branches and before any drawing, so it happens even when
            // the city has no regions.
            updateMapPadding();
            drawOperateRegion(temp, R.color.bike_color_region_content, R.color.bike_color_region_content_bound);
        } else {
            updateMapPadding();
        }
    }

    public ArrayList<BikeLatLng[]> getRegions(Context context, int cityId) {
        // A cityId of -1 returns null without asking the manager, and so does a missing or empty
        // region list, so callers must null-check. Each element is one region's coordinate array.
        if (cityId != -1) {
            OperateRegionList operateList = BikeOperateRegionManager.getInstance().getOperateRegion(mContext, cityId);
            if (null != operateList && null != operateList.opRegionList && operateList.opRegionList.size() > 0) {
                ArrayList<BikeLatLng[]> result = new ArrayList<>();
                for (OperateRegion oprerateRegion : operateList.opRegionList) {
                    result.add(oprerateRegion.coordinates);
                }
                return result;
            }
        }
        return null;
    }


    private void updateMapPadding() {
        bikeSceneController.a("GROUP_OPERATE_REGION");
    }

    private void drawOperateRegion(List<BikeLatLng[]> coordinateList, int fillColor, int strokeColor) {
        List<d> polys = new ArrayList<>();
        for (BikeLatLng[] regionPoints : coordinateList) {
            // Regions with fewer than three points cannot form a polygon and are skipped, leaving
            // no entry in polys.
            if (regionPoints == null || regionPoints.length < 3) {
                continue;
            }
            PolygonOptions options = new PolygonOptions();
            for (BikeLatLng point : regionPoints) {
                options.add(new LatLng(point.lat, point.lng));
            }
            // fillColor and strokeColor are resource ids, resolved to color values here. The
            // stroke is 1.5 dp converted to pixels.
            options.fillColor(mContext.getResources().getColor(fillColor));
            options.strokeColor(mContext.getResources().getColor(strokeColor));
            options.strokeWidth(PixUtil.dip2px(mContext, 1.5f));
            options.geodesic(true);
            // Each polygon tag appends the current time in milliseconds to TAG_OPERATE_REGION.
            polys.add(new d("TAG_OPERATE_REGION" + System.currentTimeMillis(), options));
        }

        // All polygons go to the controller as one group named GROUP_OPERATE_REGION, the same name
        // that updateMapPadding passes.
        b group = new b("GROUP_OPERATE_REGION", polys);
        group.c = true;
        bikeSceneController.a(group);
    }


    @Override
    protected Map.OnMarkerClickListener getOnMarkerClickListener(String id) {
        return new Map.OnMarkerClickListener() {

            // Logs the id captured when the listener was built and returns false for every marker.
            public boolean onMarkerClick(Marker marker) {
                LogHelper.e("mapclick", "id = " + id);
                return false;
            }
        };
    }


}
