/*
 * A singleton that sends nearby parking spot requests through HttpManager and forwards the results
 * to a caller's callback. One overload builds the search request from a city id and coordinates.
 * The other overload adds a vehicle id and returns the riding variant of the result. Both reduce
 * HttpManager's error code and message to a bare onFail, and both drop the result when the
 * callback is null.
 */
package com.didi.bike.htw.biz.search;

import com.didi.bike.htw.data.riding.NearbyParkingSpotsRiding;
import com.didi.bike.htw.data.riding.NearbyParkingSpotsRidingReq;
import com.didi.bike.htw.data.search.NearbyParkingSpots;
import com.didi.bike.htw.data.search.NearbyParkingSpotsReq;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.common.map.model.LatLng;

public class NearbyParkingSpotsManager {

    private static final String TAG = NearbyParkingSpotsManager.class.getSimpleName();

    /**
     * The constructor is private so that getInstance is the only way to obtain an instance.
     */
    private NearbyParkingSpotsManager() {
    }

    public interface SearchCallback {
        void onSuccess(NearbyParkingSpots spots);

        void onFail();
    }

    public interface RidingCallback {
        void onSuccess(NearbyParkingSpotsRiding spots);

        void onFail();
    }

    public static NearbyParkingSpotsManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void fetchNearbyParkingSpots(int cityId, double lat, double lng, final SearchCallback callback) {
        // The LatLng is built only so its latitude and longitude can be copied back into the
        // request fields.
        LatLng firstGeoPoint = new LatLng(lat, lng);
        NearbyParkingSpotsReq request = new NearbyParkingSpotsReq();
        request.lat = firstGeoPoint.latitude;
        request.lng = firstGeoPoint.longitude;
        request.cityId = cityId;

        HttpManager.getInstance().performRequest(request, new HttpCallback<NearbyParkingSpots>() {
            @Override
            public void onSuccess(NearbyParkingSpots spots) {
                if (callback != null) {
                    callback.onSuccess(spots);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    public void fetchNearbyParkingSpots(int cityId, double lat, double lng, long vehicleId, final RidingCallback callback) {
        LatLng firstGeoPoint = new LatLng(lat, lng);
        NearbyParkingSpotsRidingReq request = new NearbyParkingSpotsRidingReq();
        request.lat = firstGeoPoint.latitude;
        request.lng = firstGeoPoint.longitude;
        request.cityId = cityId;
        request.vehicleId = vehicleId;

        HttpManager.getInstance().performRequest(request, new HttpCallback<NearbyParkingSpotsRiding>() {
            @Override
            public void onSuccess(NearbyParkingSpotsRiding spots) {
                if (callback != null) {
                    callback.onSuccess(spots);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialization ensures this happens once.
     */
    private static class SingletonHolder {
        private static NearbyParkingSpotsManager INSTANCE = new NearbyParkingSpotsManager();
    }

}
