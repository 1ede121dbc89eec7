/*
 * Reads the app_htw_bluetooth_optimize Apollo feature to choose between direct connection and
 * pre-scanning, based on the Android SDK level.
 */
package com.didi.bike.htw.biz.apollo;

import android.os.Build;

import com.didi.bike.apollo.BikeApolloFeature;

public class HTWOptimizeBluetoothFeature extends BikeApolloFeature {
    /**
     * 是否直接连接
     */
    public boolean needDirectlyConnect() {
        // Direct connect is forced whenever needScan is false, for example on SDK 26 with the
        // default scanversion of 25.
        return "true".equals(getParam("dconnect", "false")) || !this.needScan();
    }


    /**
     * 是否需要预扫描
     */
    public boolean needPreScan() {
        // Needs both the prescan flag and needScan, so pre-scan is off whenever the SDK level
        // forces direct connect.
        return "true".equals(getParam("prescan", "false")) && this.needScan();
    }

    @Override
    public String getFeatureName() {
        return "app_htw_bluetooth_optimize";
    }

    /**
     * 扫描超时时间
     */
    public long getScanTimeout() {
        Long res = (Long) getParam("scantime", 10000L);
        return res != null ? res : 10000L;
    }

    /**
     * 是否需要扫描
     */
    public boolean needScan() {
        // The bound is inclusive: with the default of 25, SDK 25 scans and SDK 26 does not.
        return Build.VERSION.SDK_INT <= (int) getParam("scanversion", 25);
    }
}
