/*
 * The Bluetooth operations DidiBleManager uses: switching and checking Bluetooth, the adapter for
 * remote devices, the scanner and the one connect worker.
 */
package com.didi.bike.ble;

import android.bluetooth.BluetoothAdapter;

import com.didi.bike.ble.scanner.Scanner;

/**
 * The phone's Bluetooth as the library uses it.
 */
public interface IBleClient {

    boolean isSupportBluetooth();

    boolean enableBluetooth();

    boolean disableBluetooth();

    boolean isEnable();

    BluetoothAdapter getBluetoothAdapter();

    void clear();

    Scanner scanner();

    BleConnectWorker getConnectWorker();
}
