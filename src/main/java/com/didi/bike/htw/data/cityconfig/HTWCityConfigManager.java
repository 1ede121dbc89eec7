/*
 * Fetches the per-city settings and mirrors them into StorageService, where every getter reads
 * them back. refreshCityConfig sends the request, and its success callback writes the intervals,
 * banner texts, home banner, icon list and support list under fixed keys. Getters never touch the
 * network. Before the first successful fetch they return their defaults (10, 30 or 60 seconds,
 * scaled to milliseconds, or empty strings), or whatever storage yields for an absent key. The
 * singleton's two fields decide whether a refresh sends a new request.
 */
package com.didi.bike.htw.data.cityconfig;

import android.content.Context;

import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.storage.StorageService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HTWCityConfigManager {
    /**
     * Set only in the success callback, so a failed request leaves it false and the next refresh
     * tries again.
     */
    private boolean configLoaded;
    /**
     * City id of the last successful fetch, compared on each refresh.
     */
    private int cachedCityId;

    private static class Holder {
        private static HTWCityConfigManager INSTANCE = new HTWCityConfigManager();
    }

    private HTWCityConfigManager() {
    }

    public static HTWCityConfigManager getInstance() {
        return Holder.INSTANCE;
    }

    public void refreshCityConfig(final Context ctx, final int cityId) {
        // && binds tighter than ||, so a request goes out when nothing has loaded yet, or when a
        // different city other than -1 is asked for: after loading city 1, a call with 2 fetches,
        // while a call with 1 or -1 does not.
        if (!configLoaded || cachedCityId != cityId && cityId != -1) {
            CityConfigReq req = new CityConfigReq();
            req.cityId = cityId;
            HttpManager.getInstance().performRequest(req, new HttpCallback<CityConfig>() {
                @Override
                public void onSuccess(CityConfig response) {
                    onConfigLoaded(response);
                }

                @Override
                public void onFail(int errno, String errmsg) {
                }

                public void onConfigLoaded(CityConfig config) {
                    // Both fields change only when a reply arrives, so refresh calls made before
                    // that each send their own request.
                    configLoaded = true;
                    cachedCityId = cityId;

                    StorageService storage = ServiceManager.getInstance().getService(ctx, StorageService.class);
                    // Stored in seconds; the getters below scale them by 1000.
                    storage.putInt("key_order_state_refresh_interval", config.ridingOrderCheckInterval);
                    storage.putInt("key_order_info_refresh_interval", config.ridingInfoRefreshInterval);
                    storage.putInt("key_order_info_start_interval", config.unlockWaitingTime);
                    storage.putString("key_unlocking_banner", config.unlockingOperMsg);
                    storage.putString("key_unlock_success_banner", config.unlockScdOperMsg);
                    storage.putString("key_unpay_notinparkingarea", config.unpayNotInParkingArea);
                    storage.putString("key_unpay_inparkingarea", config.unpayInParkingArea);

                    // These go through the public setters, which write JSON under the same keys
                    // their matching getters read.
                    setHomeBannerInfo(ctx, config.homeBanner);
                    setIconList(ctx, config.iconList);

                    setSupportList(ctx, config.support);
                }
            });
        }
    }

    /**
     * 获取订单状态刷新间隔(ms)
     */
    public long getOrderStateCheckInterval(Context ctx) {
        StorageService storage = ServiceManager.getInstance().getService(ctx, StorageService.class);
        // The stored int is multiplied by 1000 as an int and then widened to long: the default 10
        // gives 10000 ms.
        return storage.getInt("key_order_state_refresh_interval", 10) * 1000;
    }

    /**
     * 订单详情刷新间隔(ms)
     */
    public long getOrderInfoCheckInterval(Context ctx) {
        StorageService storage = ServiceManager.getInstance().getService(ctx, StorageService.class);
        return storage.getInt("key_order_info_refresh_interval", 30) * 1000;
    }

    /**
     * 解锁等待时间(ms)
     */
    public long getOrderStartInterval(Context ctx) {
        StorageService storage = ServiceManager.getInstance().getService(ctx, StorageService.class);
        return storage.getInt("key_order_info_start_interval", 60) * 1000;
    }

    /**
     * 解锁中界面banner文案
     */
    public String getUnlockingBanner(Context ctx) {
        StorageService storage = ServiceManager.getInstance().getService(ctx, StorageService.class);
        // Returns an empty string when no banner text has been stored.
        return storage.getString("key_unlocking_banner", "");
    }

    /**
     * 解锁成功banner文案
     */
    public String getUnlockSuccessBanner(Context ctx) {
        StorageService storage = ServiceManager.getInstance().getService(ctx, StorageService.class);
        return storage.getString("key_unlock_success_banner", "");
    }

    /**
     * 停车区内banner文案
     */
    public String getEndServiceInSpotBanner(Context ctx) {
        StorageService storage = ServiceManager.getInstance().getService(ctx, StorageService.class);
        return storage.getString("key_unpay_inparkingarea", "");
    }

    /**
     * 停车区外banner文案
     */
    public String getEndServiceOutSpotBanner(Context ctx) {
        StorageService storage = ServiceManager.getInstance().getService(ctx, StorageService.class);
        return storage.getString("key_unpay_notinparkingarea", "");
    }

    public List<HTWIconInfo> getIconList(Context ctx) {
        StorageService storage = ServiceManager.getInstance().getService(ctx, StorageService.class);
        return storage.getList("key_home_icon_list", HTWIconInfo.class);
    }

    /**
     * Indexes the stored icons by their type; an absent list gives an empty map rather than null.
     */
    public Map<Integer, HTWIconInfo> getIconMap(Context ctx) {
        StorageService storage = ServiceManager.getInstance().getService(ctx, StorageService.class);
        List<HTWIconInfo> iconList = storage.getList("key_home_icon_list", HTWIconInfo.class);
        Map<Integer, HTWIconInfo> iconMap = new HashMap<>();
        if (iconList != null) {
            for (HTWIconInfo iconInfo : iconList) {
                // When two icons share a type, the later one in list order wins.
                iconMap.put(iconInfo.type, iconInfo);
            }
        }
        return iconMap;
    }

    public void setIconList(Context ctx, List<HTWIconInfo> iconList) {
        StorageService storage = ServiceManager.getInstance().getService(ctx, StorageService.class);
        storage.putJsonObj("key_home_icon_list", iconList);
    }

    public HTWHomeBannerModel getHomeBannerInfo(Context ctx) {
        StorageService storage = ServiceManager.getInstance().getService(ctx, StorageService.class);
        return storage.getJsonObj("key_home_banner_info", HTWHomeBannerModel.class);
    }

    public void setHomeBannerInfo(Context ctx, HTWHomeBannerModel info) {
        StorageService storage = ServiceManager.getInstance().getService(ctx, StorageService.class);
        storage.putJsonObj("key_home_banner_info", info);
    }

    public boolean isSupportOfo(Context ctx) {
        StorageService storage = ServiceManager.getInstance().getService(ctx, StorageService.class);
        List<Integer> list = storage.getList("key_support_list", int.class);
        // True when no support list is stored, otherwise only when the list contains code 3; the
        // int literal is boxed to Integer for contains.
        return list == null ? true : list.contains(3);
    }

    public boolean isHTWOpen(Context ctx) {
        StorageService storage = ServiceManager.getInstance().getService(ctx, StorageService.class);
        List<Integer> list = storage.getList("key_support_list", int.class);
        // The default is the opposite of isSupportOfo: with no stored list this returns false;
        // otherwise code 1 or 2 is enough, so [2, 3] is true here and in isSupportOfo.
        return list == null ? false : list.contains(1) || list.contains(2);
    }

    public void setSupportList(Context ctx, List<Integer> list) {
        StorageService storage = ServiceManager.getInstance().getService(ctx, StorageService.class);
        storage.putJsonObj("key_support_list", list);
    }
}
