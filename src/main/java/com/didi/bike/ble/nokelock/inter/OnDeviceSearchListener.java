/*
 * Callback that receives each scanned device with its signal strength and raw advertisement bytes.
 */
package com.didi.bike.ble.nokelock.inter;

import android.bluetooth.BluetoothDevice;

public interface OnDeviceSearchListener {

    public void onScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord);

}
