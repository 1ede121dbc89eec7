// Stand-in for the TBIT lock SDK (outside code that can't be had): finds the ebike's lock among the scanned devices by the bundle's ble_id.
package com.didi.bike.ble.tbit;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.bike.ble.ILockDevice;
import com.didi.bike.ble.ILockFilter;
import com.didi.bike.ble.model.SearchResult;

/**
 * The lock SDK named "tbit" (BleSDKType.TBIT): the scanned device whose address is the ble_id.
 */
public class TbitLockFilter implements ILockFilter {
    @Override
    public ILockDevice getLockDevice(Bundle argument, BluetoothDevice bluetoothDevice, int rssi, byte[] broadcastData) {
        String bleId = argument.getString("ble_id");
        if (TextUtils.isEmpty(bleId) || !bleId.equals(bluetoothDevice.getAddress())) {
            return null;
        }
        ILockDevice lockDevice = new TbitLockDevice();
        lockDevice.init(argument, new SearchResult(bluetoothDevice, rssi, broadcastData));
        return lockDevice;
    }

    @Override
    public String getName() {
        return "tbit";
    }
}
