/*
 * A singleton requests bikes near a point for a city and keeps the latest reply in memory for
 * getBikes. A success replaces the stored reply, even with null. A failure clears it before the
 * callback runs, so getBikes called inside either callback already reflects that request.
 */
package com.didi.bike.ebike.biz.home;

import com.didi.bike.ebike.data.home.NearbyBikes;
import com.didi.bike.ebike.data.home.NearbyBikesReq;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;

public class NearbyBikesManager {
    private static final String logTag = NearbyBikesManager.class.getSimpleName();

    private NearbyBikes nearbyBikes;

    private NearbyBikesManager() {

    }

    /**
     * Holder class builds the single instance on the first getInstance call.
     */
    private static class NearbyBikesHolder {
        private static NearbyBikesManager instance = new NearbyBikesManager();
    }

    public static NearbyBikesManager getInstance() {
        return NearbyBikesHolder.instance;
    }

    public void fetchNearbyBikes(double lat, double lng, int cityId, final Callback callback) {
        NearbyBikesReq req = new NearbyBikesReq();
        req.lat = lat;
        req.lng = lng;
        req.cityId = cityId;
        HttpManager.getInstance().performRequest(req, new HttpCallback<NearbyBikes>() {
            @Override
            public void onSuccess(NearbyBikes responseObject) {
                NearbyBikes nearbyBikes = (NearbyBikes) responseObject;
                handleNearbyBikes(nearbyBikes);
            }

            public void handleNearbyBikes(NearbyBikes nearbyBikes) {
                NearbyBikesManager.this.nearbyBikes = nearbyBikes;
                if (callback != null) {
                    callback.onSuccess(nearbyBikes);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Clearing first means that, after a failure, getBikes no longer returns an older
                // list.
                clear();
                if (callback != null) {
                    callback.onFail();
                }
            }
        });

    }

    public NearbyBikes getBikes() {
        return nearbyBikes;
    }


    public void clear() {
        nearbyBikes = null;
    }

    public interface Callback {
        void onSuccess(NearbyBikes nearbyBikes);

        void onFail();
    }
}
