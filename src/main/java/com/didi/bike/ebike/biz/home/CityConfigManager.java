/*
 * A process-wide singleton fetches the city config and, only for supported cities, the
 * operating-region polygons. It keeps both in memory and in the storage service. requestCityConfig
 * saves the config, notifies the callback and then chains into requestOpRegionConfig. That request
 * sends the cached region version, and setOpRegionConfig decides whether the reply replaces the
 * cache. After every region request, whether it succeeds or fails, calculateInPoly tests whether
 * the given point lies inside a region. Both fields are shared by all callers and are written from
 * the HTTP callbacks.
 */
package com.didi.bike.ebike.biz.home;

import android.content.Context;

import com.didi.bike.ebike.data.config.CityConfig;
import com.didi.bike.ebike.data.config.CityConfigReq;
import com.didi.bike.ebike.data.config.OpRegionConfig;
import com.didi.bike.ebike.data.config.OpRegionConfigReq;
import com.didi.bike.ebike.data.home.RegionHistory;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseserviceimpl.map.MapUtil;
import com.didi.bike.services.map.base.BHLatLng;
import com.didi.bike.services.baseservice.storage.StorageService;
import com.didi.common.map.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CityConfigManager {
    private static final String logTag = CityConfigManager.class.getSimpleName();

    private CityConfig cityConfig;
    private OpRegionConfig opRegionConfig;

    private CityConfigManager() {

    }

    /**
     * Lazy holder: the instance is built the first time getInstance loads this class, and JVM
     * class initialization makes that happen once.
     */
    private static class CityConfigHolder {
        private static CityConfigManager instance = new CityConfigManager();
    }

    public static CityConfigManager getInstance() {
        return CityConfigHolder.instance;
    }

    /**
     * Only cityId is sent here. lat and lng are carried into the follow-up region request and the
     * in-polygon check. On failure only callback.onFail runs, so no region request is made.
     */
    public void requestCityConfig(final Context context, final int cityId, final double lat, final double lng, final Callback callback) {
        CityConfigReq req = new CityConfigReq();
        req.cityId = cityId;
        HttpManager.getInstance().performRequest(req, new HttpCallback<CityConfig>() {
            @Override
            public void onSuccess(CityConfig responseObject) {
                CityConfig config = (CityConfig) responseObject;
                handleCityConfig(config);
            }

            // The config is stored before the callback sees it, so getCityConfig called from the
            // callback already returns it. A null config leaves the cached one in place but is
            // still passed on to onCityConfigGet.
            public void handleCityConfig(CityConfig config) {
                saveCityConfig(context, config);
                if (callback != null) {
                    callback.onHomeMessageGet();
                    callback.onCityConfigGet(config);
                }

                // only get opRegionConfig when city is support
                if (config != null && config.isCitySupport == 1) {
                    requestOpRegionConfig(context, cityId, lat, lng, callback);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * Persists under the city-config history key, which getCityConfig reads back when memory is
     * empty. A null config changes nothing.
     */
    private void saveCityConfig(Context context, CityConfig config) {
        if (config != null) {
            cityConfig = config;
            StorageService storageService = ServiceManager.getInstance().getService(context, StorageService.class);
            storageService.putJsonObj("bh_key_city_config_history", cityConfig);
        }
    }

    /**
     * The version sent is the cached one only when the cache holds at least one region; otherwise
     * it is -1. For example, a cached config with version 7 and no regions sends -1. The same
     * value is what setOpRegionConfig compares the reply against.
     */
    public void requestOpRegionConfig(final Context context, final int cityId, final double lat, final double lng, final Callback callback) {
        OpRegionConfigReq req = new OpRegionConfigReq();
        req.lat = lat;
        req.lng = lng;

        OpRegionConfig opRegionConfig = getOpRegionConfig(context, cityId);

        long tempRegionVersion = -1;
        if (opRegionConfig.regions != null && !opRegionConfig.regions.isEmpty()) {
            tempRegionVersion = opRegionConfig.regionVersion;
        }
        req.regionVersion = tempRegionVersion;
        req.cityId = cityId;

        final long cachedRegionVersion = tempRegionVersion;

        HttpManager.getInstance().performRequest(req, new HttpCallback<OpRegionConfig>() {
            @Override
            public void onSuccess(OpRegionConfig responseObject) {
                OpRegionConfig regionConfig = (OpRegionConfig) responseObject;
                handleOpRegionConfig(regionConfig);
            }

            // Stores or keeps the regions first, so the onRegionGet listeners and the point check
            // below both see the updated field.
            public void handleOpRegionConfig(OpRegionConfig regionConfig) {
                setOpRegionConfig(context, cityId, cachedRegionVersion, regionConfig);
                callback.onRegionGet();
                calculateInPoly(lat, lng, callback);
            }

            // On failure the cached regions stay as they are, and the same two steps run, so
            // onRegionGet fires either way.
            @Override
            public void onFail(int errorCode, String errorMsg) {
                callback.onRegionGet();
                calculateInPoly(lat, lng, callback);
            }
        });
    }

    /**
     * Returns true when no region config is in memory. Otherwise it fires onHomeMessageGet and
     * returns true on the first polygon that contains the point, or false if none does. With an
     * empty region list the version decides: 0 or below gives true, and a positive version gives
     * false. Both calls above discard the result.
     */
    public boolean calculateInPoly(double lat, double lng, Callback callback) {
        if (opRegionConfig == null) {
            return true;
        }

        if (callback != null) {
            callback.onHomeMessageGet();
        }
        ArrayList<OpRegionConfig.Region> regions = opRegionConfig.regions;

        if (regions != null && !CollectionUtil.isEmpty(regions)) {
            // if a point is in any one of the regions, return true
            for (OpRegionConfig.Region region : regions) {
                if (MapUtil.isPointInPoly(new BHLatLng(lat, lng), region.coordinates)) {
                    return true;
                }
            }
            return false;
        }

        return opRegionConfig.regionVersion <= 0;
    }

    /**
     * Fallback order is memory, then storage, then a new empty CityConfig. Once it runs, the field
     * is filled, which also changes what getSesameScore and getUnlockAds return.
     */
    public CityConfig getCityConfig(Context context) {
        if (cityConfig == null) {
            StorageService storageService = ServiceManager.getInstance().getService(context, StorageService.class);
            CityConfig caCityConfig = storageService.getJsonObj("bh_key_city_config_history", CityConfig.class);
            if (caCityConfig != null) {
                cityConfig = caCityConfig;
            } else {
                cityConfig = new CityConfig();
            }
        }
        return cityConfig;
    }

    /**
     * Same fallback order as getCityConfig, but it reads the per-city map in the region history.
     * The stored entry is chosen by cityId only when memory is empty.
     */
    public OpRegionConfig getOpRegionConfig(Context context, int cityId) {
        if (opRegionConfig == null) {
            StorageService storageService = ServiceManager.getInstance().getService(context, StorageService.class);
            RegionHistory regionHistory = storageService.getJsonObj("bh_key_region_history", RegionHistory.class);
            if (regionHistory != null && regionHistory.regions != null && regionHistory.regions.containsKey(cityId)) {
                opRegionConfig = regionHistory.regions.get(cityId);
            } else {
                opRegionConfig = new OpRegionConfig();
            }
        }
        return opRegionConfig;
    }

    /**
     * Returns the field as is, without touching storage, so it is null until a load or request
     * fills it.
     */
    public OpRegionConfig getCacheOpRegionConfig() {
        return opRegionConfig;
    }

    /**
     * A reply with regions always replaces the cache. A reply without regions replaces it only
     * when its version is greater than cachedRegionVersion. For example, with cached version 5, an
     * empty reply at version 5 keeps the old regions, while one at version 6 clears them. Whatever
     * is then in the field is written under cityId into the region history.
     */
    public OpRegionConfig setOpRegionConfig(Context context, int cityId, long cachedRegionVersion, OpRegionConfig regionConfig) {
        StorageService storageService = ServiceManager.getInstance().getService(context, StorageService.class);

        if (regionConfig != null) {
            if (regionConfig.regions != null && regionConfig.regions.size() > 0) {
                opRegionConfig = regionConfig;
            } else {
                if (regionConfig.regionVersion > cachedRegionVersion) {
                    opRegionConfig = regionConfig;
                }
            }

            // store in local
            if (opRegionConfig != null) {
                RegionHistory regionHistory = storageService.getJsonObj("bh_key_region_history",
                        RegionHistory.class);
                // Creates the history or its map when storage has none, so that the put below has
                // a map to write into.
                if (regionHistory == null) {
                    regionHistory = new RegionHistory();
                    regionHistory.regions = new HashMap<>();
                } else if (regionHistory.regions == null) {
                    regionHistory.regions = new HashMap<>();
                }

                regionHistory.regions.put(cityId, opRegionConfig);
                storageService.putJsonObj("bh_key_region_history", regionHistory);
            }
        }

        // Reached with a null field only when no reply was accepted and nothing had been loaded
        // before. It then falls back to storage or an empty config, like getOpRegionConfig does.
        if (opRegionConfig == null) {
            RegionHistory regionHistory = storageService.getJsonObj("bh_key_region_history",
                    RegionHistory.class);
            if (regionHistory != null && regionHistory.regions != null && regionHistory.regions.containsKey(cityId)) {
                opRegionConfig = regionHistory.regions.get(cityId);
            } else {
                opRegionConfig = new OpRegionConfig();
            }
        }
        return opRegionConfig;
    }

    /**
     * 650 is returned only while no config is in memory. Once getCityConfig or a request fills the
     * field, the config's own limit is returned as is.
     */
    public int getSesameScore() {
        if (cityConfig == null) {
            return 650;
        } else {
            return cityConfig.sesameScoreLimit;
        }
    }

    /**
     * Null while no config is in memory; otherwise the config's array as stored.
     */
    public String[] getUnlockAds() {
        if (cityConfig != null) {
            return cityConfig.unlockAds;
        }
        return null;
    }

    /**
     * On success the calls arrive as onHomeMessageGet, then onCityConfigGet. For a supported city,
     * onRegionGet follows, and onHomeMessageGet fires again if regions are in memory. onFail
     * covers only the city-config request.
     */
    public interface Callback {
        void onHomeMessageGet();

        void onCityConfigGet(CityConfig config);

        void onRegionGet();

        void onFail();
    }
}
