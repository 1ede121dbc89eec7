/*
 * Caches the last nearby parking result in one observable and decides on each call whether to
 * reuse it or fetch again through NearbyParkingSpotsManager. The cached value is reused when it
 * exists, the last request started no more than five minutes ago, and the new position lies within
 * a radius of the last fetched position. Both refresh methods share lastRequestTime, lastLatLng
 * and the observable value, so a riding refresh can reuse a search result and the reverse. Each
 * request records its start time so that only the newest response is applied.
 */
package com.didi.bike.htw.biz.search;

import android.os.SystemClock;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.htw.data.riding.NearbyParkingSpotsRiding;
import com.didi.bike.htw.data.search.NearbyParkingSpots;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.common.map.model.LatLng;
import com.didi.onecar.business.driverservice.util.DistanceUtil;
import com.didi.onecar.utils.LogUtil;

public class NearbyParkingSpotsViewModel extends BaseViewModel {

    private static final String TAG = NearbyParkingSpotsViewModel.class.getSimpleName();

    /**
     * 5 * 60 * 1000 = 300000 ms; this is measured from when the last request started, not from
     * when it was answered.
     */
    private static final long CACHE_TTL_MS = 5 * 60 * 1000L;

    private BHLiveData<NearbyParkingSpots> nearbySpotsLiveData = generateLiveData();

    private long lastRequestTime;

    private LatLng lastLatLng;

    public void refreshNearby(final double latitude, final double longitude, int cityId) {
        // Search mode uses a fixed reuse radius of 20.
        if (nearbySpotsLiveData.getValue() != null && isCacheValid(latitude, longitude, 20)) {
            // Reposts the cached value so observers fire again without a network call.
            nearbySpotsLiveData.postValue(nearbySpotsLiveData.getValue());
        } else {
            // elapsedRealtime is a monotonic clock, so wall-clock changes do not affect the TTL or
            // the ordering of requests.
            lastRequestTime = SystemClock.elapsedRealtime();
            final long requestTime = lastRequestTime;
            NearbyParkingSpotsManager.getInstance().fetchNearbyParkingSpots(cityId, latitude, longitude, new NearbyParkingSpotsManager.SearchCallback() {
                @Override
                public void onSuccess(NearbyParkingSpots spots) {
                    // A response from a superseded request is dropped. For example, if request A
                    // starts at 1000 and request B at 1500, a late answer from A sees 1000 < 1500
                    // and is ignored.
                    if (spots != null && requestTime >= lastRequestTime) {
                        // The cache centre moves only when a response is accepted, so it matches
                        // the position that produced the posted value.
                        lastLatLng = new LatLng(latitude, longitude);

                        // A new object is posted, copying only parkingSpots, so coverRadius is not
                        // carried over from the search result.
                        NearbyParkingSpots copySpots = new NearbyParkingSpots();
                        copySpots.parkingSpots = spots.parkingSpots;
                        nearbySpotsLiveData.postValue(copySpots);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    public void refreshNearbyOnRidding(final double latitude, final double longitude, long vehicleId, int cityId) {
        // Riding mode uses the cached result's own coverRadius as the reuse radius.
        if (nearbySpotsLiveData.getValue() != null && isCacheValid(latitude, longitude, nearbySpotsLiveData.getValue().coverRadius)) {
            nearbySpotsLiveData.postValue(nearbySpotsLiveData.getValue());
        } else {
            lastRequestTime = SystemClock.elapsedRealtime();
            final long requestTime = lastRequestTime;
            NearbyParkingSpotsManager.getInstance().fetchNearbyParkingSpots(cityId, latitude, longitude, vehicleId, new NearbyParkingSpotsManager.RidingCallback() {
                @Override
                public void onSuccess(NearbyParkingSpotsRiding spots) {
                    if (spots != null && requestTime >= lastRequestTime) {
                        NearbyParkingSpots copySpots = new NearbyParkingSpots();
                        copySpots.parkingSpots = spots.parkingSpots;
                        copySpots.coverRadius = spots.coverRadius;
                        nearbySpotsLiveData.postValue(copySpots);

                        lastLatLng = new LatLng(latitude, longitude);
                    }
                }

                @Override
                public void onFail() {
                    if (requestTime >= lastRequestTime) {
                        // Unlike search mode, a failure of the newest request clears the value,
                        // which also disables reuse because isCacheValid requires a non-null
                        // value.
                        nearbySpotsLiveData.postValue(null);
                    }
                }
            });
        }
    }

    public BHLiveData<NearbyParkingSpots> getNearBySpots() {
        return nearbySpotsLiveData;
    }

    private boolean isCacheValid(double lat, double lng, int spotsRadius) {
        LogHelper.d(TAG, "cacheValid is called");
        boolean cacheValid = false;
        if (lastLatLng != null && nearbySpotsLiveData.getValue() != null) {
            LatLng a = lastLatLng;
            LatLng b = new LatLng(lat, lng);
            long now = SystemClock.elapsedRealtime();
            // The TTL is checked before distance; for example, 301000 ms after the last request
            // started, the cache is stale at any distance.
            if (now - lastRequestTime <= CACHE_TTL_MS) {
                double meter = DistanceUtil.getDistance(a, b);
                LogUtil.logMessage(TAG, "meter is ===" + meter + "a.lat " + a.latitude + "a.lng " + a.longitude + "b.lag " + b.latitude + "b.lng " + b.longitude);
                // The comparison is strict, so a distance exactly equal to the radius counts as
                // outside the cache.
                cacheValid = meter < spotsRadius;
            }
        }
        return cacheValid;
    }
}
