/*
 * Feeds the home map with nearby bikes and display values. refreshNearby fetches through
 * NearbyBikesManager into nearbyBikesData, unless the position is within 20 of the point of the
 * last fetch. getNearByLatLngs turns the current bikes into coordinates, and getResetMapModel
 * builds a map viewport model. The compute methods produce range, distance and walk-time values.
 * Each fetch is stamped with a time, so a callback posts only if no newer fetch has started since.
 */
package com.didi.bike.htw.biz.home;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.SystemClock;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.ebike.data.common.Result;
import com.didi.bike.htw.data.home.HTWBikeInfo;
import com.didi.bike.htw.data.home.NearbyBikes;
import com.didi.bike.services.baseserviceimpl.map.MapUtil;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.map.base.BHLatLng;
import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.bike.services.baseservice.map.base.MapOptimalStatusOptions;
import com.didi.bike.services.baseservice.map.bestview.BestViewModel;
import com.didi.common.map.model.LatLng;
import com.didi.onecar.business.driverservice.util.DistanceUtil;
import com.didi.onecar.utils.LogUtil;
import com.didi.sdk.map.mapbusiness.departure.DepartureController;

import java.util.ArrayList;
import java.util.List;

public class NearbyBikesViewModel extends BaseViewModel {

    /**
     * This is the divisor in computeWalkTime; for example, a distance of 660 gives 10.0 before
     * MapUtil.roundDouble rounds it to zero decimal places.
     */
    private static final double WALK_SPEED = 66.0;
    private static final String TAG         = NearbyBikesViewModel.class.getSimpleName();
    private MutableLiveData<Result> resultData = generateLiveData();
    private BHLiveData<NearbyBikes> nearbyBikesData = generateLiveData();

    private long lastRequestTime;

    /**
     * zoomCenter is set only for a valid center. If the point list fails the check, includes stays
     * empty and a fixed zoom level of 16 is used instead of fitting points; otherwise all points
     * are included.
     */
    public BestViewModel getResetMapModel(BHLatLng centerLatLng, ArrayList<BHLatLng> latLngList, MapOptimalStatusOptions.Padding edgePadding) {
        BestViewModel map = new BestViewModel();
        map.tags.clear();
        map.includes.clear();
        List<BHLatLng> entireList = new ArrayList<>();
        if (!MapUtil.isBHLatLngInValid(centerLatLng)) {
            LogHelper.d(DepartureController.TAG, "center lat is=" + centerLatLng.latitude + "lng is =" + centerLatLng.longitude);
            map.zoomCenter = centerLatLng;
        }
        if (!MapUtil.isBHLatLngInValid(latLngList)) {
            entireList.addAll(latLngList);
        } else {
            map.zoomLevel = 16;
        }
        map.includes = entireList;
        map.padding = edgePadding;
        return map;
    }

    /**
     * Null until the first fetch, so the first refreshNearby always sends a request.
     */
    private LatLng lastLatLng;
    /**
     * Fetches nearby bikes, setting the current value again when the position has barely moved.
     */
    public void refreshNearby(final Context context, final double lat, final double lng, final int cityId) {
        // A move under 20 sets the current value again so observers still fire, without a request.
        // It is set at once: postValue would replace a fetched result still pending delivery.
        // lastLatLng keeps the last fetched point, so gradual drift triggers a fetch once the
        // total move reaches 20.
        if (isNearLastLocation(lat, lng)) {
            nearbyBikesData.setValue(nearbyBikesData.getValue());
            return;
        }
        lastLatLng=new LatLng(lat,lng);

        // elapsedRealtime is monotonic, so changes to the wall clock cannot reorder the request
        // stamps.
        lastRequestTime = SystemClock.elapsedRealtime();
        final long requestTime = lastRequestTime;

        NearbyBikesManager.getInstance().fetchNearbyBikes(context, lat, lng, cityId, new NearbyBikesManager.Callback() {
            @Override
            public void onSuccess(NearbyBikes bikes) {
                // For example, if request A is stamped 1000 and request B is stamped 1500, A's
                // late callback sees 1000 < 1500 and is dropped.
                if (requestTime >= lastRequestTime) {
                    nearbyBikesData.postValue(bikes);
                }
            }

            @Override
            public void onFail() {
                if (requestTime >= lastRequestTime) {
                    // Failure posts null, so observers of the latest request see that there are no
                    // bikes.
                    nearbyBikesData.postValue(null);
                }
            }

        });
    }

    public ArrayList<BHLatLng> getNearByLatLngs() {
        NearbyBikes nearbyBikes = nearbyBikesData.getValue();
        // Returns null rather than an empty list when there are no bikes.
        ArrayList<BHLatLng> results = null;
        if (nearbyBikes != null && nearbyBikes.bikes != null && nearbyBikes.bikes.size() > 0) {
            results = new ArrayList<>();
            for (HTWBikeInfo info : nearbyBikes.bikes) {
                results.add(new BHLatLng(info.lat, info.lng));
            }
        }
        return results;
    }

    /**
     * Rounds up to whole thousands: 999 gives "0", 1500 gives "2" and 2000 gives "2".
     */
    public String computeEndurance(long value) {
        if (value < 1000) {
            return "0";
        }
        Double num = Math.ceil(value / 1000.0);
        return "" + num.intValue();
    }

    public double computeDistance(HTWBikeInfo bike, LocationInfo user) {
        return MapUtil.distance(bike.lat, bike.lng, user.lat, user.lng);
    }

    public String computeWalkTime(double distance) {
        return MapUtil.roundDouble(distance / WALK_SPEED, 0);
    }

    public BHLiveData<NearbyBikes> getNearbyBikes() {
        return nearbyBikesData;
    }


    private boolean isNearLastLocation(double currentLat, double currentLng) {
        LogHelper.d(TAG, "driversValid is called");
        boolean isInLocation = false;
        // With no earlier fetch point the result is false, so a request goes out.
        if (lastLatLng != null) {
            LatLng startPosition = lastLatLng;
            LatLng endPosition = new LatLng(currentLat, currentLng);
            double meter = DistanceUtil.getDistance(startPosition, endPosition);
            LogUtil.log(TAG, "meter is ===" + meter +
                    "a.lat " + startPosition.latitude + "a.lng " + startPosition.longitude
                    + "b.lag " + endPosition.latitude + "b.lng " + endPosition.longitude);
            if (meter < 20) {
                isInLocation = true;
            }
        }
        return isInLocation;
    }

}
