/*
 * Adapts the Android platform Bluetooth LE services to IBleClient. BLE support comes from the
 * package manager's feature list. Enable and disable fetch the adapter through BluetoothManager on
 * each call, while the state query and getBluetoothAdapter share one lazily cached default
 * adapter. Scanning is handed to ScanHelper's static scanner. One BleConnectWorker is built in the
 * constructor and returned on every call, so all callers of one client share it.
 */
package com.didi.bike.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.didi.bike.ble.scanner.ScanHelper;
import com.didi.bike.ble.scanner.Scanner;

/**
 * The annotation only tells lint that this class uses API level 18 calls such as BluetoothManager;
 * it adds no runtime version check.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class AndroidBleClient implements IBleClient {

    private static final String TAG = "AndroidBluetooth";

    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Created once per client, so getConnectWorker never returns null or a fresh worker.
     */
    private BleConnectWorker connectWorker;

    public AndroidBleClient(Context context) {
        this.context = context;

        connectWorker = new BleConnectWorker();
    }

    @Override
    public boolean isSupportBluetooth() {
        // Checks for the Bluetooth LE feature, so true says nothing about whether the radio is on.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    @Override
    public boolean enableBluetooth() {
        // Stays false when the system service or its adapter is null. The platform call returns
        // true when the switch-on was started, not finished.
        boolean isSuccess = false;
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            BluetoothAdapter adapter = bluetoothManager.getAdapter();
            isSuccess = adapter != null && adapter.enable();
        }
        return isSuccess;
    }

    @Override
    public boolean disableBluetooth() {
        boolean isSuccess = false;
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            BluetoothAdapter adapter = bluetoothManager.getAdapter();
            isSuccess = adapter != null && adapter.disable();
        }
        return isSuccess;
    }

    @Override
    public boolean isEnable() {
        // The first getBluetoothAdapter call fills the cache, so the second call returns the same
        // object.
        return getBluetoothAdapter() != null && getBluetoothAdapter().isEnabled();
    }

    @Override
    public BluetoothAdapter getBluetoothAdapter() {
        // A null result is not cached, so a device without an adapter is queried again on the next
        // call.
        if (null == bluetoothAdapter) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return bluetoothAdapter;
    }

    @Override
    public void clear() {

    }

    @Override
    public Scanner scanner() {
        return ScanHelper.getScanner();
    }

    @Override
    public BleConnectWorker getConnectWorker() {
        return connectWorker;
    }

}
