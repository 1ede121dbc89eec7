package com.didi.bike.ble.scanner;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;

import com.didi.bike.ble.ILockDevice;
import com.didi.bike.ble.ILockFilter;

/**
 * A scan for a lock: each scanned device goes through the lock SDK's filter, and the devices it
 * recognises are handed on as locks.
 */
public abstract class LockScannerCallback implements ScannerCallback {

    private ILockFilter lockFilter;
    private Bundle argument;

    void setLockFilter(ILockFilter lockFilter, Bundle argument) {
        this.lockFilter = lockFilter;
        this.argument = argument;
    }

    public abstract void onLockFounded(ILockDevice device);

    @Override
    public void onDeviceFounded(BluetoothDevice device, int rssi, byte[] scanRecord) {
        ILockDevice lockDevice = lockFilter.getLockDevice(argument, device, rssi, scanRecord);
        if (lockDevice != null) {
            onLockFounded(lockDevice);
        }
    }
}
