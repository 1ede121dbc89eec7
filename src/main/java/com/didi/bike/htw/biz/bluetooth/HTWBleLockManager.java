/*
 * Opens the current order's Bluetooth lock through a single shared instance. openLock packs the
 * order's lock credentials and any Apollo timing values into a Bundle. createStrategy then picks a
 * pre-scan or direct-connect strategy, which runs the unlock. The chosen strategy is kept so that
 * getCurrentDevice and destroy can later reach its lock device. preScan can run the scanner ahead
 * of time, and createStrategy passes the scanner's cached devices to PreScanStrategy.
 */
package com.didi.bike.htw.biz.bluetooth;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.bike.apollo.BikeApollo;
import com.didi.bike.ble.DidiBleManager;
import com.didi.bike.ble.ILockDevice;
import com.didi.bike.ble.model.SearchResult;
import com.didi.bike.components.unlockstate.model.HTWUnLockViewModel;
import com.didi.bike.htw.biz.apollo.BikeBluetoothApolloFeature;
import com.didi.bike.htw.biz.apollo.BikeLockCheckApolloFeature;
import com.didi.bike.htw.biz.apollo.HTWOptimizeBluetoothFeature;
import com.didi.bike.htw.bluetooth.Strategy.DirectConnectStrategy;
import com.didi.bike.htw.bluetooth.Strategy.IOpenLockStrategy;
import com.didi.bike.htw.bluetooth.Strategy.PreScanStrategy;
import com.didi.bike.htw.data.bluetooth.BTTimeConfig;
import com.didi.bike.htw.data.bluetooth.BlueTooth;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.services.baseservice.helper.LogHelper;

import java.util.Map;

public class HTWBleLockManager {
    /**
     * Created once at class load, so every caller shares one strategy and one firstOpen flag.
     */
    private static HTWBleLockManager instance = new HTWBleLockManager();

    public static HTWBleLockManager getInstance() {
        return instance;
    }

    /**
     * The most recent strategy built by openLock. It is replaced on each successful call and is
     * null before the first one.
     */
    private IOpenLockStrategy strategy;
    /**
     * When true, the next createStrategy uses pre-scan whatever Apollo says, then clears this
     * flag.
     */
    private boolean firstOpen;

    private HTWBleLockManager() {
    }

    public boolean isFisrtOpenBluetooth() {
        return firstOpen;
    }

    public void setFirstOpen(boolean isFirstOpen) {
        this.firstOpen = isFirstOpen;
    }

    public void preScan() {
        // API 18 is the first Android level with BLE, so older devices skip pre-scanning without
        // logging.
        if (Build.VERSION.SDK_INT >= 18) {
            if (DidiBleManager.getInstance().isEnable()) {
                LogHelper.d("bluetooth", "prescan start");
                // Scans for 10 seconds with a null first argument. The devices it caches are what
                // createStrategy later hands to PreScanStrategy.
                DidiBleManager.getInstance().getScanner().start(null, 10 * 1000L);
            } else {
                LogHelper.d("bluetooth", "prescan bluetooth is disable");
            }
        }
    }

    public void destroy(boolean isManual) {
        // Scanning stops on every call. The disconnect below happens only for a manual destroy
        // with an existing device, and only when keepalive is off in BikeLockCheckApolloFeature.
        DidiBleManager.getInstance().getScanner().stop();

        if (strategy != null && strategy.getLockDevice() != null && isManual) {
            if (!((BikeLockCheckApolloFeature) BikeApollo.getFeature(BikeLockCheckApolloFeature.class)).useKeepAlive()) {
                strategy.getLockDevice().disconnect();
            }
        }
    }

    private IOpenLockStrategy createStrategy() {
        Map<String, SearchResult> cacheDevice = DidiBleManager.getInstance().getScanner().getCacheDevice();
        if (firstOpen) {
            firstOpen = false;
            return new PreScanStrategy(cacheDevice);
        }
        HTWOptimizeBluetoothFeature feature = (HTWOptimizeBluetoothFeature) BikeApollo.getFeature(HTWOptimizeBluetoothFeature.class);
        // After the first open, Apollo decides: direct connect when dconnect is set or the SDK is
        // above scanversion, otherwise pre-scan with the cached devices.
        if (feature.needDirectlyConnect()) {
            return new DirectConnectStrategy();
        }
        return new PreScanStrategy(cacheDevice);
    }

    public void openLock(HTWUnLockViewModel model) {
        BlueTooth blueTooth = BikeOrderManager.getInstance().getOrder().bluetooth;
        // Without a lock serial no strategy is created, so strategy and getCurrentDevice keep
        // their previous values.
        if (TextUtils.isEmpty(blueTooth.bluetoothSn)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("ble_id", blueTooth.bluetoothSn);
        bundle.putString("encrypt_key", blueTooth.bluetoothKey);
        bundle.putString("open_pwd", blueTooth.bluetoothPassword);
        // 蓝牙优化Apollo下发的配置参数
        BikeBluetoothApolloFeature bleApolloFeature = (BikeBluetoothApolloFeature) BikeApollo.getFeature(BikeBluetoothApolloFeature.class);
        // Timing keys are added only when this feature is allowed and the model-matched config is
        // non-null. Otherwise the bundle carries only the three credentials.
        if (bleApolloFeature.allow()) {
            BTTimeConfig config = bleApolloFeature.getBlueToothConfig();
            if (config != null) {
                bundle.putLong("connect_timeout", config.connectTimeout);
                bundle.putLong("operate_timeout", config.operateTimeout);
                bundle.putLong("connect_delay", config.connectDelayTime);
                bundle.putLong("delay_normal", config.operateDelayTime);
            }
        }
        // create strategy
        strategy = createStrategy();
        // The strategy is stored before the unlock starts, so destroy and getCurrentDevice act on
        // this attempt's device.
        strategy.openLock(bundle, model);
    }

    public ILockDevice getCurrentDevice() {
        // Returns null before any openLock, or while the current strategy has no device.
        if (strategy != null && strategy.getLockDevice() != null) {
            return strategy.getLockDevice();
        }
        return null;
    }
}
