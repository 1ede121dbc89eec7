package com.didi.bike.ble.scanner;

import android.bluetooth.BluetoothDevice;

import com.didi.bike.ble.constant.BleResponse;

/**
 * Results of one scan. A scan ends with a timeout or an interrupt: SUCCEED when it was stopped,
 * NEW_SCANNER_STARTED when another scan replaced it, otherwise the error.
 */
public interface ScannerCallback {

    void onScanTimeout();

    void onScanInterrupt(BleResponse response);

    void onDeviceFounded(BluetoothDevice device, int rssi, byte[] scanRecord);
}
