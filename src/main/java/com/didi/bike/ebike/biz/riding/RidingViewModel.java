/*
 * Holds the live state of an ongoing e-bike ride for the riding screen and publishes it through
 * BHLiveData fields that observers watch. Riding info comes from polled HTTP requests; each
 * response updates the shared order in BHOrderManager and is merged into the previous value. The
 * vehicle position from that info then drives every geometry query here: nearby parking spot
 * fetches, nearest spot or service region, and the map best-view model. Order status is polled on
 * a second loop, and the loops must be created on a LoopService before they are started or stopped
 * by tag.
 */
package com.didi.bike.ebike.biz.riding;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.ebike.biz.home.CityConfigManager;
import com.didi.bike.ebike.biz.search.NearbyParkingSpotsManager;
import com.didi.bike.ebike.data.config.OpRegionConfig;
import com.didi.bike.ebike.data.message.Message;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.bike.ebike.data.order.State;
import com.didi.bike.ebike.data.riding.NearbyParkingSpotsRiding;
import com.didi.bike.ebike.data.riding.RidingInfo;
import com.didi.bike.ebike.data.riding.RidingInfoReq;
import com.didi.bike.ebike.data.search.NearbyParkingSpots;
import com.didi.bike.ebike.data.search.ParkingSpot;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseserviceimpl.map.MapUtil;
import com.didi.bike.services.baseservice.debug.DebugSwitch;
import com.didi.bike.services.baseservice.debug.DebugSwitchManager;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.httploop.LoopService;
import com.didi.bike.services.baseservice.map.MapService;
import com.didi.bike.services.map.base.BHLatLng;
import com.didi.bike.services.baseservice.map.base.MapOptimalStatusOptions;
import com.didi.bike.services.baseservice.map.bestview.BestViewModel;

import java.util.ArrayList;
import java.util.List;

public class RidingViewModel extends BaseViewModel {
    private BHLiveData<RidingInfo> ridingInfo = generateLiveData();
    private BHLiveData<NearbyParkingSpots> nearByParkingSpots = generateLiveData();
    private BHLiveData<Message> alertMessage = generateLiveData();
    private BHLiveData<Integer> countDownNumber = generateLiveData();
    private BHLiveData<State> orderState = generateLiveData();
    private BHLiveData<Boolean> needRefrashParkingSpots = generateLiveData();
    private BHLiveData<Boolean> resetState = generateLiveData();
    private BHLiveData<Boolean> dismissLoadingView = generateLiveData();

    /**
     * Written on every getNearestParkingSpotIndex call and not read anywhere else here.
     */
    private int nearestParkingSpotIndex;
    /**
     * Position of the last parking spot fetch made by refreshNearby(Context), used to skip
     * refetching while the bike stays near it.
     */
    private BHLatLng lastLatLng;
    /**
     * Radius from the last parking spot response; it starts at 0, so the first distance check can
     * never suppress a fetch.
     */
    private int coverRadius;
    /**
     * Cached service region polygons, built once by getRegions and reused for any later cityId.
     */
    private ArrayList<BHLatLng[]> regions;

    /**
     * Set once and never cleared, so only the first valid startCountDown call on this view model
     * starts a timer.
     */
    private boolean countDownStarted = false;

    public void requestRidingInfo(final Context context, long orderId) {
        int cityId = ((MapService) ServiceManager.getInstance().getService(context, MapService.class)).getLocationInfo().cityId;
        RidingInfoReq req = new RidingInfoReq();
        req.orderId = orderId;
        req.cityId = cityId;
        HttpManager.getInstance().performRequest(req, new HttpCallback<RidingInfo>() {
            @Override
            public void onSuccess(RidingInfo ridingInfo) {
                handleRidingInfo(ridingInfo);
            }

            // Copies the bike number (only when non-empty) and vehicle position onto the shared
            // order before publishing, so order consumers see the latest location.
            public void handleRidingInfo(RidingInfo data) {
                LogHelper.d("morning", "requestRidingInfo");
                if (!TextUtils.isEmpty(data.bikeNo)) {
                    BHOrderManager.getInstance().getOrder().bikeId = data.bikeNo;
                }
                BHOrderManager.getInstance().getOrder().vehicleLat = data.lat;
                BHOrderManager.getInstance().getOrder().vehicleLng = data.lng;
                data = mergeRidingInfo(data);
                ridingInfo.postValue(data);
            }

            @Override
            public void onFail(int errNo, String errMsg) {
            }
        });
    }

    // 获取服务区域 coordinates
    public ArrayList<BHLatLng[]> getRegions(Context context, int cityId) {
        // Rebuilds only while the cache is null or empty; if the config has no regions the method
        // returns null or the old empty list.
        if (regions == null || regions.size() == 0) {
            OpRegionConfig config = CityConfigManager.getInstance().getOpRegionConfig(context, cityId);
            if (config.regions != null && config.regions.size() > 0) {
                regions = new ArrayList<>();
                for (OpRegionConfig.Region region : config.regions) {
                    regions.add(region.coordinates);
                }
            }
        }
        return regions;
    }

    /**
     * Updates the already published object in place through update and reposts that same instance,
     * so observers keep one RidingInfo; the first response is posted as is.
     */
    private RidingInfo mergeRidingInfo(RidingInfo data) {
        RidingInfo value = ridingInfo.getValue();
        if (value != null) {
            value.update(data);
            data = value;
        }
        return data;
    }

    /**
     * Clearing lastLatLng makes the next refreshNearby(Context) call fetch again instead of
     * reusing the cached spots.
     */
    public void refreshNearby(double lat, double lng, int cityID) {
        lastLatLng = null;
        NearbyParkingSpotsManager.getInstance().fetchNearbyParkingSpots(cityID, lat, lng, new NearbyParkingSpotsManager.RidingCallback() {
            @Override
            public void onSuccess(NearbyParkingSpotsRiding data) {
                NearbyParkingSpots data2 = new NearbyParkingSpots();
                data2.parkingSpots = data.parkingSpots;
                coverRadius = data.coverRadius;
                nearByParkingSpots.postValue(data2);
            }

            @Override
            public void onFail() {
            }
        });

    }

    public void refreshNearby(final Context context) {
        BHLatLng latLng = getCurrentLatLng();
        DebugSwitch ignoreDistance = DebugSwitchManager.getInstance().getSwitch("key_ignore_distance");
        // Without the debug switch, no fetch happens when the position is invalid or lies within
        // coverRadius of the last fetch point; the cached value is reposted so observers still
        // fire. Example: with coverRadius 500, a move of 300 reposts and a move of 600 fetches.
        if (!(ignoreDistance != null && ignoreDistance.geSwitch(context)) && (MapUtil.isBHLatLngInValid(latLng) || (lastLatLng != null && MapUtil.distance(latLng, lastLatLng) < coverRadius))) {
            nearByParkingSpots.postValue(nearByParkingSpots.getValue());
        } else {
            // Recorded before the request finishes, so a failed fetch still suppresses retries
            // near this point.
            lastLatLng = latLng;
            int cityID = ((MapService) ServiceManager.getInstance().getService(context, MapService.class)).getLocationInfo().cityId;
            NearbyParkingSpotsManager.getInstance().fetchNearbyParkingSpots(cityID, latLng.latitude, latLng.longitude, new NearbyParkingSpotsManager.RidingCallback() {
                @Override
                public void onSuccess(NearbyParkingSpotsRiding data) {
                    NearbyParkingSpots data2 = new NearbyParkingSpots();
                    data2.parkingSpots = data.parkingSpots;
                    coverRadius = data.coverRadius;
                    nearByParkingSpots.postValue(data2);
                }

                @Override
                public void onFail() {
                }
            });
        }

    }

    /**
     * With needZoom the current vehicle position becomes the zoom center; otherwise it joins the
     * bounds. A valid target is always added to the bounds, and without one zoom level 17 is used.
     * Example: both points valid and needZoom false give two includes.
     */
    public BestViewModel getResetMapModel(boolean needZoom, BHLatLng latLng, MapOptimalStatusOptions.Padding padding) {
        BestViewModel model = new BestViewModel();
        model.toLocation = false;
        model.tags.clear();
        model.includes.clear();
        List<BHLatLng> includes = new ArrayList<>();
        if (!MapUtil.isBHLatLngInValid(getCurrentLatLng())) {
            if (needZoom) {
                model.zoomCenter = getCurrentLatLng();
            } else {
                includes.add(getCurrentLatLng());
            }
        }
        if (!MapUtil.isBHLatLngInValid(latLng)) {
            includes.add(latLng);
        } else {
            model.zoomLevel = 17f;
        }
        model.includes = includes;
        model.padding = padding;
        return model;
    }

    /**
     * outTime and interval are in seconds. Each tick posts the whole seconds left, truncated (9500
     * ms posts 9), and null is posted when the timer ends.
     */
    public void startCountDown(int outTime, int interval) {
        if (outTime > 0 && !countDownStarted) {
            countDownStarted = true;
            new CountDownTimer(outTime * 1000, interval * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countDownNumber.postValue((int) (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    countDownNumber.postValue(null);
                }
            }.start();
        }
    }

    public BHLiveData<RidingInfo> getRidingInfo() {
        return ridingInfo;
    }

    public BHLiveData<NearbyParkingSpots> getNearByParkingSpots() {
        return nearByParkingSpots;
    }

    public BHLiveData<Integer> getCountDownNumber() {
        return countDownNumber;
    }

    public BHLiveData<Boolean> getDismissLoadingView() {
        return dismissLoadingView;
    }

    /**
     * The interval comes from the city config in seconds; the loop is registered under the tag
     * that startLoopRidingInfo and stopLoopRidingInfo use.
     */
    public void createLoopRidingInfo(final Context context, final long orderId, LoopService loopService) {
        loopService.createLoop("tag_loop_riding_info", new Runnable() {
            @Override
            public void run() {
                requestRidingInfo(context, orderId);
            }
        }, CityConfigManager.getInstance().getCityConfig(context).ridingRefreshInterval * 1000, false);
    }

    public void requestOrderStatus(long orderId) {
        BHOrderManager.getInstance().requestOrderStatus(orderId, new BHOrderManager.StatusCallback() {
            @Override
            public void onOrderStatusGet(Order order) {
                orderState.postValue(order.getState());
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Registered under the tag used by startLoopOrderStatus and stopLoopOrderStatus, with the
     * interval taken from the city config in seconds.
     */
    public void createLoopOrderStatus(final Context context, final long orderId, LoopService loopService) {
        loopService.createLoop("tag_loop_riding_order_detail", new Runnable() {
            @Override
            public void run() {
                requestOrderStatus(orderId);
            }
        }, CityConfigManager.getInstance().getCityConfig(context).ridingOrderCheckInterval * 1000, false);
    }

    public void startLoopRidingInfo(LoopService loopService) {
        loopService.startLoop("tag_loop_riding_info");
    }

    public void startLoopOrderStatus(LoopService loopService) {
        loopService.startLoop("tag_loop_riding_order_detail");
    }

    public void stopLoopRidingInfo(LoopService loopService) {
        loopService.stopLoop("tag_loop_riding_info");
    }

    public void stopLoopOrderStatus(LoopService loopService) {
        loopService.stopLoop("tag_loop_riding_order_detail");
    }

    /**
     * Stores the nearest spot's id on the order only when the current position lies inside that
     * spot's polygon, otherwise null. With no cached spots the order is left untouched.
     */
    public void saveParkingSpotIdToOrder() {
        if (nearByParkingSpots.getValue() != null && nearByParkingSpots.getValue().parkingSpots != null && nearByParkingSpots.getValue().parkingSpots.size() > 0) {
            ParkingSpot parkingSpot = nearByParkingSpots.getValue().parkingSpots.get(getNearestParkingSpotIndex());
            String spotId = null;
            if (MapUtil.isPointInPoly(getCurrentLatLng(), parkingSpot.coordinates)) {
                spotId = parkingSpot.spotId;
            }
            BHOrderManager.getInstance().getOrder().spotId = spotId;
        }
    }

    /**
     * Distance is measured from the vehicle position in the latest riding info to each cached spot
     * polygon.
     */
    public int getNearestParkingSpotIndex() {
        nearestParkingSpotIndex = MapUtil.nearestParkingSpotIndex(getLastAroundParkingSpotsLatLngs(), getCurrentLatLng());
        return nearestParkingSpotIndex;
    }

    public BHLatLng getNearestParkingSpotLatLng() {
        BHLatLng latLng = null;
        if (nearByParkingSpots.getValue() != null && nearByParkingSpots.getValue().parkingSpots != null && nearByParkingSpots.getValue().parkingSpots.size() > 0) {
            ParkingSpot parkingSpot = nearByParkingSpots.getValue().parkingSpots.get(getNearestParkingSpotIndex());
            latLng = new BHLatLng(parkingSpot.lat, parkingSpot.lng);
        }
        return latLng;
    }

    /**
     * Returns null when no regions are configured; after the first call the regions come from the
     * cache.
     */
    public BHLatLng getNearestRegionLatLng(Context context, int cityId) {
        return getRegions(context, cityId) != null && getRegions(context, cityId).size() > 0 ? MapUtil.nearestRegionLatLng(getRegions(context, cityId), getCurrentLatLng()) : null;
    }

    /**
     * Polygons come out in the same order as the cached spots, so an index from MapUtil maps
     * straight back to parkingSpots; with no spots the result is null, not empty.
     */
    public ArrayList<BHLatLng[]> getLastAroundParkingSpotsLatLngs() {
        ArrayList<BHLatLng[]> latLngs = null;
        if (nearByParkingSpots.getValue() != null && nearByParkingSpots.getValue().parkingSpots != null && nearByParkingSpots.getValue().parkingSpots.size() > 0) {
            latLngs = new ArrayList<>();
            for (ParkingSpot parkingSpot : nearByParkingSpots.getValue().parkingSpots) {
                latLngs.add(parkingSpot.coordinates);
            }
        }
        return latLngs;
    }

    /**
     * Returns null when there is no riding info or either coordinate is exactly 0, which callers
     * treat as an unknown position.
     */
    public BHLatLng getCurrentLatLng() {
        BHLatLng latLng = null;
        if (ridingInfo.getValue() != null && ridingInfo.getValue().lat != 0 && ridingInfo.getValue().lng != 0) {
            latLng = new BHLatLng(ridingInfo.getValue().lat, ridingInfo.getValue().lng);
        }
        return latLng;
    }

    public BHLiveData<Message> getAlertMessage() {
        return alertMessage;
    }

    public BHLiveData<State> getOrderState() {
        return orderState;
    }

    public BHLiveData<Boolean> getNeedRefrashParkingSpots() {
        return needRefrashParkingSpots;
    }

    public BHLiveData<Boolean> getReset() {
        return resetState;
    }

    /**
     * An unset value counts as true, so spots are refreshed until something posts false.
     */
    public boolean needRefrashParkingSpots() {
        return needRefrashParkingSpots.getValue() != null ? needRefrashParkingSpots.getValue() : true;
    }

    /**
     * An unset value counts as reset.
     */
    public boolean isReseted() {
        return resetState.getValue() == null ? true : resetState.getValue();
    }

    public void dismissLoadingView() {
        dismissLoadingView.postValue(true);
    }
}
