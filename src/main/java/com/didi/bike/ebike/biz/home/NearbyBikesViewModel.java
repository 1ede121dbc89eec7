/*
 * Backs the nearby-bikes map view. It fetches bikes around a point through NearbyBikesManager and
 * publishes the reply as live data. It also offers helpers to build a map best-view, list bike
 * positions, ring a bike, and format range and walk time. Each refresh stamps an elapsed-time
 * value, and only replies to the newest stamp are posted.
 */
package com.didi.bike.ebike.biz.home;

import android.content.Context;
import android.os.SystemClock;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.ebike.data.common.Result;
import com.didi.bike.ebike.data.home.BHBikeInfo;
import com.didi.bike.ebike.data.home.FindBikeByRingReq;
import com.didi.bike.ebike.data.home.NearbyBikes;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseserviceimpl.map.MapUtil;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.map.base.BHLatLng;
import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.bike.services.baseservice.map.base.MapOptimalStatusOptions;
import com.didi.bike.services.baseservice.map.bestview.BestViewModel;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mapbusiness.departure.DepartureController;

import java.util.ArrayList;
import java.util.List;

/**
 * Data model for nearby bikes
 */
public class NearbyBikesViewModel extends BaseViewModel {

    private static final String logTag = NearbyBikesViewModel.class.getSimpleName();

    /**
     * computeWalkTime divides a distance by this, so 330 gives 5.
     */
    private static final double walkSpeed = 66;
    private static final long refreshInterval = 1000 * 60;

    private BHLiveData<Result> resultLiveData = generateLiveData();

    private BHLiveData<NearbyBikes> nearbyBikesLiveData = generateLiveData();

    private LatLng lastLatLng;

    private long lastRefreshTime;

    /**
     * The zoom center is set only when centerLatLng is valid. When the point list is invalid, no
     * points are included and the zoom level falls back to 16.
     */
    public BestViewModel getResetMapModel(BHLatLng centerLatLng, ArrayList<BHLatLng> latLngs, MapOptimalStatusOptions.Padding padding) {
        BestViewModel viewModel = new BestViewModel();
        viewModel.tags.clear();
        viewModel.includes.clear();
        List<BHLatLng> includes = new ArrayList<>();
        if (!MapUtil.isBHLatLngInValid(centerLatLng)) {
            String center = "center lat is=" + centerLatLng.latitude + "lng is =" + centerLatLng.longitude;
            LogHelper.d(DepartureController.TAG, center);
            viewModel.zoomCenter = centerLatLng;
        }

        if (!MapUtil.isBHLatLngInValid(latLngs)) {
            includes.addAll(latLngs);
        } else {
            viewModel.zoomLevel = 16;
        }

        viewModel.includes = includes;
        viewModel.padding = padding;
        return viewModel;
    }


    public void refreshNearby(double lat, double lng, int cityId) {
        if (shouldSkipRefresh(lat, lng)) {
            // When skipping, the current value is posted again, so observers are notified without
            // a new request.
            nearbyBikesLiveData.postValue(nearbyBikesLiveData.getValue());
            return;
        }

        lastLatLng = new LatLng(lat, lng);
        // elapsedRealtime only moves forward, so later refreshes get stamps at least as large even
        // if the wall clock changes.
        lastRefreshTime = SystemClock.elapsedRealtime();
        final long requestTime = lastRefreshTime;

        LogHelper.d(logTag, "BH refreshNearby bikes");


        NearbyBikesManager.getInstance().fetchNearbyBikes(lat, lng, cityId, new NearbyBikesManager.Callback() {
            @Override
            public void onSuccess(NearbyBikes nearbyBikes) {
                // 不能直接销毁别人的请求，而是最后一个请求返回时不处理之前的请求的返回
                if (requestTime >= lastRefreshTime) {
                    nearbyBikesLiveData.postValue(nearbyBikes);
                }
            }

            @Override
            public void onFail() {
                // A failure of the newest request posts null, which clears the list; failures of
                // older requests are ignored.
                if (requestTime >= lastRefreshTime) {
                    nearbyBikesLiveData.postValue(null);
                }
            }
        });
    }

    /**
     * Returns false for every input, so each refreshNearby call sends a request.
     */
    private boolean shouldSkipRefresh(double lat, double lng) {
        return false;
    }

    /**
     * Returns null, not an empty list, when there is no value or no bikes; otherwise one point per
     * bike, in list order.
     */
    public ArrayList<BHLatLng> getNearByLatLngs() {
        ArrayList<BHLatLng> arrayList = null;
        if (nearbyBikesLiveData.getValue() != null && nearbyBikesLiveData.getValue().bikes != null && nearbyBikesLiveData.getValue().bikes.size() > 0) {
            List<BHBikeInfo> bikeInfoList = nearbyBikesLiveData.getValue().bikes;
            arrayList = new ArrayList<>();
            for (BHBikeInfo bhBike : bikeInfoList) {
                arrayList.add(new BHLatLng(bhBike.lat, bhBike.lng));
            }
        }
        return arrayList;
    }


    /**
     * Only error code 901020 is reported through resultLiveData; success and other failures post
     * nothing.
     */
    public void ringToFindBike(String bikeNo, int cityId, Context context) {
        FindBikeByRingReq req = new FindBikeByRingReq();
        req.id = bikeNo;
        req.cityId = cityId;
        HttpManager.getInstance().performRequest(req, new HttpCallback<Object>() {

            @Override
            public void onSuccess(Object responseObject) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (errorCode == 901020) {
                    resultLiveData.postValue(Result.fail(errorCode, errorMsg));
                }
            }
        });
    }


    /**
     * Input below 1000 gives "0". Otherwise it divides by 1000 and rounds up, so 1000 gives "1"
     * and 2500 gives "3".
     */
    public String computeEndurance(long unlockEndurance) {
        if (unlockEndurance < 1000) {
            return "0";
        } else {
            double endurance = unlockEndurance;
            return "" + (int) Math.ceil(endurance / 1000);
        }
    }

    /**
     * Both arguments are dereferenced, so neither may be null.
     */
    public double computeDistance(BHBikeInfo bike, LocationInfo locationInfo) {
        return MapUtil.distance(bike.lat, bike.lng, locationInfo.lat, locationInfo.lng);
    }

    /**
     * For example, 200 / 66 is about 3.03, which MapUtil.roundDouble with 0 places turns into the
     * returned string.
     */
    public String computeWalkTime(double distance) {
        double walkTime = distance / walkSpeed;
        return MapUtil.roundDouble(walkTime, 0);
    }

    public BHLiveData<NearbyBikes> getNearbyBikes() {
        return nearbyBikesLiveData;
    }

}
