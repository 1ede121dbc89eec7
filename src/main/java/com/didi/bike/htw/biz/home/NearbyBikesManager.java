/*
 * A singleton that gathers nearby bikes for a position from the HTW service, tops them up from the
 * ofo service, and caches the last list it delivered. When HTW is not open for the context,
 * fetchNearbyBikes goes straight to fetchFromOfo with no HTW list. Otherwise an HTW result with at
 * least BIKE_COUNT_LIMIT bikes is delivered as is. A short result, or null after a failed request,
 * is passed on to fetchFromOfo. fetchFromOfo either delivers the HTW list unchanged when the
 * Apollo feature allows it, or requests ofo bikes and merges them in. Every path that calls
 * callback.onSuccess first stores that list in cachedBikes; onFail paths leave the cache as it
 * was.
 */
package com.didi.bike.htw.biz.home;

import android.content.Context;

import com.didi.bike.apollo.BikeApollo;
import com.didi.bike.htw.biz.apollo.BikeHomeBikeApolloFeature;
import com.didi.bike.htw.data.cityconfig.HTWCityConfigManager;
import com.didi.bike.htw.data.home.NearbyBikes;
import com.didi.bike.htw.data.home.NearbyBikesReq;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.ofo.business.model.OfoBaseObject;
import com.didi.ofo.business.model.OfoNearByBicycles;
import com.didi.ofo.business.net.OfoRequestService;
import com.didi.ofo.business.net.OfoRpcCallback;
import com.didi.ofo.business.net.request.OfoNearbyBicyclesRequest;

public class NearbyBikesManager {

    private static final String TAG = NearbyBikesManager.class.getSimpleName();

    private NearbyBikesManager() {
    }

    public static NearbyBikesManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM creates INSTANCE when the holder class is first loaded, which happens on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        static NearbyBikesManager INSTANCE = new NearbyBikesManager();
    }

    /**
     * The radius is sent to ofo. The count limit is both the ofo request size and the HTW count
     * that counts as enough.
     */
    private static int SEARCH_RADIUS = 200;
    private static int BIKE_COUNT_LIMIT = 20;

    private NearbyBikes cachedBikes;

    public void fetchNearbyBikes(final Context context, final double lat, final double lng, final int cityId, final Callback callback) {
        if (!HTWCityConfigManager.getInstance().isHTWOpen(context)) {
            // Passing null means the ofo result, if any, is delivered alone.
            fetchFromOfo(context, null, lat, lng, cityId, callback);
            return;
        }

        NearbyBikesReq req = new NearbyBikesReq();
        req.lat = lat;
        req.lng = lng;
        req.cityId = cityId;

        HttpManager.getInstance().performRequest(req, new HttpCallback<NearbyBikes>() {
            @Override
            public void onSuccess(NearbyBikes data) {
                handleBikes((NearbyBikes) data);
            }

            @Override
            public void onFail(int code, String msg) {
                //fetch all from ofo
                fetchFromOfo(context, null, lat, lng, cityId, callback);
            }

            //check if need to fetch from ofo
            public void handleBikes(NearbyBikes bikes) {
                // For example, 25 HTW bikes are delivered directly, while 12 bikes or a null list
                // go on to be topped up.
                if (bikes.bikes != null && bikes.bikes.size() >= BIKE_COUNT_LIMIT) {
                    cachedBikes = bikes;
                    callback.onSuccess(bikes);
                    return;
                }

                //need fetch ofo
                fetchFromOfo(context, bikes, lat, lng, cityId, callback);
            }
        });
    }

    private void fetchFromOfo(final Context context,
                              final NearbyBikes nearbyBikes,
                              final double lat,
                              final double lng,
                              int cityId,
                              final Callback callback) {
        // When this feature allows, no ofo request is made. The HTW list is delivered even if it
        // is short or empty, and a missing list fails.
        if (BikeApollo.getFeature(BikeHomeBikeApolloFeature.class).allow()) {
            if (nearbyBikes == null || nearbyBikes.bikes == null) {
                callback.onFail();
            } else {
                cachedBikes = nearbyBikes;
                callback.onSuccess(nearbyBikes);
            }
            return;
        }

        OfoNearbyBicyclesRequest ofoNearbyBicyclesRequest = new OfoNearbyBicyclesRequest();
        ofoNearbyBicyclesRequest.latitude = lat;
        ofoNearbyBicyclesRequest.longitude = lng;
        ofoNearbyBicyclesRequest.appKey = "didi";
        ofoNearbyBicyclesRequest.radius = SEARCH_RADIUS;
        ofoNearbyBicyclesRequest.number = BIKE_COUNT_LIMIT;

        OfoRequestService.doHttpRequest(
                context,
                ofoNearbyBicyclesRequest,
                new OfoRpcCallback(new OfoNearByBicycles()) {

                    @Override
                    public void onSuccess(OfoBaseObject baseObject) {
                        handleResponse((OfoNearByBicycles) baseObject);
                    }

                    @Override
                    public void onFailure(OfoBaseObject baseObject) {
                        useFallback((OfoNearByBicycles) baseObject);
                    }

                    public void handleResponse(OfoNearByBicycles ofoResult) {
                        // adapter converts the ofo response into the same NearbyBikes type that
                        // the HTW path uses.
                        NearbyBikes bikes = ofoResult.adapter();

                        // With no HTW list, the whole ofo list is delivered.
                        if (nearbyBikes == null || nearbyBikes.bikes == null) {
                            cachedBikes = bikes;
                            callback.onSuccess(bikes);
                            return;
                        }

                        //append ofo bikes up to count limit
                        int fillSize = BIKE_COUNT_LIMIT - nearbyBikes.bikes.size();
                        for (int i = 0; i < fillSize && i < bikes.bikes.size(); i++) {
                            nearbyBikes.bikes.add(bikes.bikes.get(i));
                        }

                        cachedBikes = nearbyBikes;
                        callback.onSuccess(nearbyBikes);
                    }

                    // When ofo fails, the HTW list is still delivered if one exists, even if it is
                    // short.
                    public void useFallback(OfoNearByBicycles ofoResult) {
                        if (nearbyBikes == null || nearbyBikes.bikes == null) {
                            callback.onFail();
                            return;
                        }

                        cachedBikes = nearbyBikes;
                        callback.onSuccess(nearbyBikes);
                    }
                });
    }

    public NearbyBikes getBikes() {
        return cachedBikes;
    }

    /**
     * After clear, getBikes returns null until the next successful fetch.
     */
    public void clear() {
        cachedBikes = null;
    }

    public interface Callback {
        void onSuccess(NearbyBikes nearbyBikes);

        void onFail();
    }
}
