/*
 * Holds nearby parking spots for the UI in a live-data field and refreshes it through
 * NearbyParkingSpotsManager. When isCacheValid reports true, refreshNearby reposts the current
 * value. Otherwise it records the location and request time and issues a request whose callback
 * publishes only if no newer request has started since. A failure leaves the last published value
 * untouched.
 */
package com.didi.bike.ebike.biz.search;

import android.os.SystemClock;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.ebike.data.search.NearbyParkingSpots;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.common.map.model.LatLng;

public class NearbyParkingSpotsViewModel extends BaseViewModel {
    private static final String TAG = NearbyParkingSpotsViewModel.class.getSimpleName();
    private static final long CACHE_DURATION_MS = 300000L;
    private BHLiveData<NearbyParkingSpots> nearBySpots = generateLiveData();
    private long lastRequestTime;
    private LatLng lastLocation;

    public void refreshNearby(double lat, double lng, int cityId) {
        if (isCacheValid(lat, lng)) {
            nearBySpots.postValue(nearBySpots.getValue());
        } else {
            LogHelper.d(TAG, "BH refreshNearby parking sports");
            lastLocation = new LatLng(lat, lng);
            lastRequestTime = SystemClock.elapsedRealtime();
            // Each callback captures its own start time and compares it with lastRequestTime. With
            // requests at 1000 ms and 1500 ms, a late reply to the first sees 1000 < 1500 and is
            // dropped. elapsedRealtime is monotonic, so changes to the wall clock cannot reorder
            // requests.
            final long requestTime = lastRequestTime;
            NearbyParkingSpotsManager.getInstance().fetchNearbyParkingSpots(cityId, lat, lng, new NearbyParkingSpotsManager.SearchCallback() {
                @Override
                public void onSuccess(NearbyParkingSpots t) {
                    // only the latest request may publish its result
                    if (requestTime >= lastRequestTime) {
                        // Only parkingSpots is copied into a fresh object, so no other field of
                        // the reply is published.
                        NearbyParkingSpots spots = new NearbyParkingSpots();
                        spots.parkingSpots = t.parkingSpots;
                        nearBySpots.postValue(spots);
                    }
                }

                @Override
                public void onFail() {
                    // ignored
                }
            });
        }
    }

    private boolean isCacheValid(double lat, double lng) {
        return false;
    }

    public BHLiveData<NearbyParkingSpots> getNearBySpots() {
        return nearBySpots;
    }
}
