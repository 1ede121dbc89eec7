/*
 * Singleton created lazily through the holder class. It stores a connect time in StorageService
 * under KEY_CONNECT_TIME and returns 8000 when none is stored. setConnectTime writes the given
 * duration as it is and does not combine it with the earlier value. The public fields scanTime,
 * connectTime and openlockTime are never read or written by this class.
 */
package com.didi.bike.htw.bluetooth.Strategy;

import android.content.Context;

import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.storage.StorageService;

/**
 * 类的描述：用于缓存开锁时的数据信息
 */
public class OpenLockInfoManager {

    public long scanTime;
    public long connectTime;
    public long openlockTime;

    public static final String KEY_CONNECT_TIME = "key_connect_time";

    private OpenLockInfoManager() {}


    private static class InstanceHolder {
        private static OpenLockInfoManager instance = new OpenLockInfoManager();
    }

    public static OpenLockInfoManager getInstance() {
        return InstanceHolder.instance;
    }

    public long getAverageConnectTime(Context context) {
        StorageService storageService = ServiceManager.getInstance()
                                                      .getService(context, StorageService.class);
        return storageService.getLong(KEY_CONNECT_TIME, 8000);
    }

    public void setConnectTime(Context context, long duration) {
        StorageService storageService = ServiceManager.getInstance()
                                                      .getService(context, StorageService.class);
        storageService.putLong(KEY_CONNECT_TIME, duration);
    }
}
