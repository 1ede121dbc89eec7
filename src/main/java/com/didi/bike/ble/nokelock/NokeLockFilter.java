/*
 * Accepts a scanned device only when its address equals the "ble_id" string in the search
 * arguments. In that case it builds and initializes a NokeLockDevice from the scan data. Otherwise
 * it returns null.
 */
package com.didi.bike.ble.nokelock;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.bike.ble.ILockDevice;
import com.didi.bike.ble.ILockFilter;
import com.didi.bike.ble.model.SearchResult;

/**
 * note:Noke Lock 搜索模式
 */
public class NokeLockFilter implements ILockFilter {
    @Override
    public ILockDevice getLockDevice(Bundle argument, BluetoothDevice bluetoothDevice, int rssi, byte[] broadcastData) {
        ILockDevice lockDevice = null;
        String bleId = argument.getString("ble_id");
        // A missing or empty ble_id rejects every device, and the address comparison is exact and
        // case-sensitive.
        if (!TextUtils.isEmpty(bleId) && bleId.equals(bluetoothDevice.getAddress())) {
            lockDevice = new NokeLockDevice();
            lockDevice.init(argument, new SearchResult(bluetoothDevice, rssi, broadcastData));
        }
        return lockDevice;
    }

    @Override
    public String getName() {
        return "nokelock";
    }
}
