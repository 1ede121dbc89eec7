package com.didi.bike.ble;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;

/**
 * Recognises the locks of one lock SDK among scanned devices, by its name.
 */
public interface ILockFilter {

    /**
     * @return the lock device, or null when the scanned device is not the lock asked for
     */
    ILockDevice getLockDevice(Bundle argument, BluetoothDevice bluetoothDevice, int rssi, byte[] broadcastData);

    String getName();
}
