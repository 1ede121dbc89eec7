/*
 * Wraps two HTTP lookups of parking spots near a location behind one shared instance. Both
 * overloads fill a request with city id, latitude and longitude, hand it to HttpManager, and pass
 * the outcome to the caller's callback. The SearchCallback overload sends NearbyParkingSpotsReq
 * and the RidingCallback overload sends NearbyParkingSpotsRidingReq, and each gets back its own
 * result type. The error number and message are dropped on the way, so callers learn only that the
 * request failed. A null callback is accepted and simply receives nothing.
 */
package com.didi.bike.ebike.biz.search;

import com.didi.bike.ebike.data.riding.NearbyParkingSpotsRiding;
import com.didi.bike.ebike.data.riding.NearbyParkingSpotsRidingReq;
import com.didi.bike.ebike.data.search.NearbyParkingSpots;
import com.didi.bike.ebike.data.search.NearbyParkingSpotsReq;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.common.map.model.LatLng;

public class NearbyParkingSpotsManager {
    private static final String TAG = NearbyParkingSpotsManager.class.getSimpleName();

    private NearbyParkingSpotsManager() {}

    /**
     * Returns the single instance created when InstanceHolder is first loaded. The JVM does this
     * once, under its class-initialization lock, so no extra locking is needed here.
     */
    public static NearbyParkingSpotsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The compiler picks the overload from the callback's type, so passing a bare null literal is
     * ambiguous between the two and needs a cast.
     */
    public void fetchNearbyParkingSpots(int cityId, double lat, double lng, SearchCallback callback) {
        LatLng pair = new LatLng(lat, lng);
        NearbyParkingSpotsReq req = new NearbyParkingSpotsReq();
        req.lat = pair.latitude;
        req.lng = pair.longitude;
        req.cityId = cityId;
        HttpManager.getInstance().performRequest(req, new HttpCallback<NearbyParkingSpots>() {
            @Override
            public void onSuccess(NearbyParkingSpots result) {
                notifySuccess(result);
            }

            public void notifySuccess(NearbyParkingSpots result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(int errNo, String errorMsg) {
                // errNo and errorMsg stop here, because onFail takes no arguments.
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * Same flow as the SearchCallback overload; only the request and result types differ.
     */
    public void fetchNearbyParkingSpots(int cityId, double lat, double lng, RidingCallback callback) {
        LatLng pair = new LatLng(lat, lng);
        NearbyParkingSpotsRidingReq req = new NearbyParkingSpotsRidingReq();
        req.lat = pair.latitude;
        req.lng = pair.longitude;
        req.cityId = cityId;
        HttpManager.getInstance().performRequest(req, new HttpCallback<NearbyParkingSpotsRiding>() {
            @Override
            public void onSuccess(NearbyParkingSpotsRiding result) {
                notifySuccess(result);
            }

            public void notifySuccess(NearbyParkingSpotsRiding result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(int errNo, String errorMsg) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    private static class InstanceHolder {
        static NearbyParkingSpotsManager INSTANCE = new NearbyParkingSpotsManager();
    }

    public interface SearchCallback {
        public void onSuccess(NearbyParkingSpots nearbyParkingSpots);

        public void onFail();
    }

    public interface RidingCallback {
        public void onSuccess(NearbyParkingSpotsRiding nearbyParkingSpots);

        public void onFail();
    }
}
