package com.didi.bike.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;

import com.didi.bike.ble.constant.BleResponse;
import com.didi.bike.ble.listener.ListenerManager;
import com.didi.bike.ble.listener.OnLockFoundResponse;
import com.didi.bike.ble.listener.OnResultListener;
import com.didi.bike.ble.nokelock.NokeLockFilter;
import com.didi.bike.ble.scanner.Scanner;
import com.didi.bike.ble.tbit.TbitLockFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the BLE lock library: the phone's Bluetooth, the scanner, the one GATT link and the
 * lock SDKs known by name. {@link #init(Context)} must run before the rest is used.
 */
public class DidiBleManager {

    private static final DidiBleManager instance = new DidiBleManager();

    private final ListenerManager listenerManager = new ListenerManager();
    private final Map<String, ILockFilter> lockFilters = new HashMap<>();
    private Context applicationContext;
    private IBleClient bleClient;

    private DidiBleManager() {
        ILockFilter nokeLock = new NokeLockFilter();
        lockFilters.put(nokeLock.getName(), nokeLock);
        ILockFilter tbitLock = new TbitLockFilter();
        lockFilters.put(tbitLock.getName(), tbitLock);
    }

    public static DidiBleManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        applicationContext = context.getApplicationContext();
        bleClient = new AndroidBleClient(applicationContext);
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public boolean isEnable() {
        return bleClient.isEnable();
    }

    public Scanner getScanner() {
        return bleClient.scanner();
    }

    public BleConnectWorker getConnectWorker() {
        return bleClient.getConnectWorker();
    }

    public ListenerManager getListenerManager() {
        return listenerManager;
    }

    /**
     * @return the filter of the lock SDK with this name (see BleSDKType), or null
     */
    public ILockFilter getLockFilter(String lockName) {
        return lockFilters.get(lockName);
    }

    /**
     * Connects to the lock with this id (its MAC address) without scanning.
     */
    public void directlyConnect(String lockName, Bundle argument, String bleId, OnLockFoundResponse response) {
        if (!isEnable()) {
            response.onFail(BleResponse.BLE_BLE_DISABLE);
        } else if (!BluetoothAdapter.checkBluetoothAddress(bleId)) {
            response.onFail(BleResponse.MAC_ERROR);
        } else {
            directlyConnect(lockName, argument, bleClient.getBluetoothAdapter().getRemoteDevice(bleId), response);
        }
    }

    /**
     * Makes the lock device of the named SDK and connects it; the response gets the connected
     * device or the failure.
     */
    public void directlyConnect(String lockName, Bundle argument, BluetoothDevice device, final OnLockFoundResponse response) {
        if (!isEnable()) {
            response.onFail(BleResponse.BLE_BLE_DISABLE);
            return;
        }
        ILockFilter filter = lockFilters.get(lockName);
        final ILockDevice lockDevice = filter == null ? null : filter.getLockDevice(argument, device, 0, null);
        if (lockDevice == null) {
            response.onFail(BleResponse.LOCK_TYPE_ERROR);
        } else {
            lockDevice.connect(new OnResultListener() {
                @Override
                public void onSucceed(BleResponse result) {
                    response.onSucceed(lockDevice);
                }

                @Override
                public void onFail(BleResponse result) {
                    response.onFail(result);
                }
            });
        }
    }
}
