/*
 * Loads a city's operating regions and caches them in StorageService, keyed per city id along with
 * a region version. tryUpdate sends the cached version with the request. The reply replaces the
 * cache only when its version differs. BIKE_REGION_AREA is published after every reply, success or
 * failure, so listeners can then read the cache through getOperateRegion.
 */
package com.didi.bike.htw.data.home;

import android.content.Context;

import com.didi.bike.htw.data.cityconfig.HTWCityConfigManager;
import com.didi.bike.htw.data.common.BikeEventConstant;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.storage.StorageService;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;

public class BikeOperateRegionManager {
    private static final String TAG = "OperateRegion";

    private static class Holder {
        private static BikeOperateRegionManager INSTANCE = new BikeOperateRegionManager();
    }

    private BikeOperateRegionManager() {
    }

    public static BikeOperateRegionManager getInstance() {
        return Holder.INSTANCE;
    }

    public void tryUpdate(final Context ctx, final int cityId) {
        LogHelper.d(TAG, "try update");
        // A city id of zero or below stops the update before any request is built.
        if (cityId <= 0) {
            LogHelper.d(TAG, "city id " + cityId);
            return;
        }

        // Depends on the support list saved by HTWCityConfigManager, so nothing is fetched until a
        // config containing code 1 or 2 has been stored.
        if (!HTWCityConfigManager.getInstance().isHTWOpen(ctx)) {
            LogHelper.d(TAG, "apollo not open");
            return;
        }

        final OperateRegionReq req = new OperateRegionReq();
        req.cityId = cityId;
        // Each link of the departure chain is checked; if any link is null, the request carries 0,
        // 0 instead of a position.
        if (DepartureLocationStore.getInstance().getDepartureAddress() != null
                && DepartureLocationStore.getInstance().getDepartureAddress().getAddress() != null
                && DepartureLocationStore.getInstance().getDepartureAddress().getAddress().base_info != null) {
            req.lat = DepartureLocationStore.getInstance().getDepartureAddress().getAddress().base_info.lat;
            req.lng = DepartureLocationStore.getInstance().getDepartureAddress().getAddress().base_info.lng;
        } else {
            req.lat = 0d;
            req.lng = 0d;
        }

        final StorageService storage = ServiceManager.getInstance().getService(ctx, StorageService.class);
        // -1 means no region has been cached for this city.
        req.clientRegionVersion = storage.getLong("key_region_version" + cityId, -1L);
        HttpManager.getInstance().performRequest(req, new HttpCallback<OperateRegionList>() {
            @Override
            public void onSuccess(OperateRegionList response) {
                onRegionLoaded(response);
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // A failure still notifies listeners, who then find whatever the cache held
                // before.
                BaseEventPublisher.a().a(BikeEventConstant.BIKE_REGION_AREA);
            }

            public void onRegionLoaded(OperateRegionList list) {
                // Equal versions mean the cache is current and nothing is rewritten: with 5
                // cached, a reply of 5 skips the write, while a reply of 6 stores both the version
                // and the data.
                if (req.clientRegionVersion != list.regionVersion) {
                    storage.putLong("key_region_version" + cityId, list.regionVersion);
                    storage.putJsonObj("key_region_data" + cityId, list);
                }
                BaseEventPublisher.a().a(BikeEventConstant.BIKE_REGION_AREA);
            }
        });
    }

    public OperateRegionList getOperateRegion(final Context ctx, final int cityId) {
        StorageService storage = ServiceManager.getInstance().getService(ctx, StorageService.class);
        // Null when tryUpdate has never cached data for this city.
        OperateRegionList jsonObj = storage.getJsonObj("key_region_data" + cityId, OperateRegionList.class);
        if (jsonObj == null) {
            return null;
        }
        return jsonObj;
    }
}
