/*
 * Runs a low-latency system BLE scan and ends it on timeout, stop, scan failure or a new start.
 * The filter methods only stage service UUIDs, a lock SDK name and its arguments; start reads them
 * and then clears them, so each start uses only what was staged since the previous one. Every
 * result is cached by address and passed to the current callback. finish is the single path that
 * cancels the timeout, stops the system scan, clears the scan state and reports to the ended
 * callback once.
 */
package com.didi.bike.ble.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.didi.bike.ble.DidiBleManager;
import com.didi.bike.ble.ILockFilter;
import com.didi.bike.ble.constant.BleResponse;
import com.didi.bike.ble.debug.BleLog;
import com.didi.bike.ble.model.SearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * BLE scan with a timeout. The filters set before a start apply to that scan only. One scan runs
 * at a time; the devices it finds are kept by address until the next scan starts.
 */
public class Scanner {

    private static final String TAG = "Scanner";

    /**
     * Main-looper handler, so the timeout task is posted, removed and run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by device address, so a later result from the same device replaces the earlier one.
     */
    private final Map<String, SearchResult> cacheDevice = new HashMap<>();

    private UUID[] serviceUUIDs;
    private String lockName;
    private Bundle argument;

    private ScannerCallback callback;
    private BluetoothLeScanner leScanner;
    /**
     * Non-null exactly while a scan runs; finish treats it as the running flag, and results
     * arriving from an older callback are ignored by comparing against it.
     */
    private ScanCallback scanCallback;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            finish(null);
        }
    };

    public Scanner filter(UUID[] serviceUUIDs) {
        this.serviceUUIDs = serviceUUIDs;
        return this;
    }

    /**
     * @param lockName the lock SDK whose locks a {@link LockScannerCallback} gets (see BleSDKType)
     */
    public Scanner filter(String lockName) {
        this.lockName = lockName;
        return this;
    }

    /**
     * @param argument the lock's parameters (BleParams), handed to the lock SDK's filter
     */
    public Scanner filter(Bundle argument) {
        this.argument = argument;
        return this;
    }

    public void start(long timeout, LockScannerCallback callback) {
        // A missing name and an unknown SDK both end here with LOCK_TYPE_ERROR, and the staged
        // filters are dropped so they do not carry over into the next start.
        ILockFilter lockFilter = lockName == null ? null : DidiBleManager.getInstance().getLockFilter(lockName);
        if (lockFilter == null) {
            BleLog.loge(TAG, "no lock sdk named " + lockName);
            serviceUUIDs = null;
            lockName = null;
            argument = null;
            callback.onScanInterrupt(BleResponse.LOCK_TYPE_ERROR);
            return;
        }
        // The filter must be set before the scan starts, because onDeviceFounded uses it on the
        // first result.
        callback.setLockFilter(lockFilter, argument);
        start(callback, timeout);
    }

    /**
     * @param callback may be null when only the found devices are wanted (see getCacheDevice)
     */
    public void start(ScannerCallback callback, long timeout) {
        // With no UUIDs staged the list stays empty and the system reports every advertising
        // device.
        List<ScanFilter> filters = new ArrayList<>();
        if (serviceUUIDs != null) {
            for (UUID uuid : serviceUUIDs) {
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        // Staged filters are cleared before any early return below, so a failed start does not
        // keep them either.
        serviceUUIDs = null;
        lockName = null;
        argument = null;
        // Any running scan ends first: its callback hears NEW_SCANNER_STARTED, and only then is
        // its cache of results cleared.
        finish(BleResponse.NEW_SCANNER_STARTED);
        cacheDevice.clear();

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean enabled = adapter != null && adapter.isEnabled();
        BluetoothLeScanner scanner = enabled ? adapter.getBluetoothLeScanner() : null;
        // The scanner is null when there is no adapter, when Bluetooth is off, or when the system
        // gives no LE scanner. For example, with the adapter present but switched off, enabled is
        // false and the callback gets BLE_BLE_DISABLE; otherwise it gets REQUEST_SYSTEM_SCAN_FAIL.
        if (scanner == null) {
            if (callback != null) {
                callback.onScanInterrupt(enabled ? BleResponse.REQUEST_SYSTEM_SCAN_FAIL : BleResponse.BLE_BLE_DISABLE);
            }
            return;
        }
        BleLog.log(TAG, "scan start, timeout " + timeout);
        this.callback = callback;
        leScanner = scanner;
        scanCallback = new SystemScanCallback();
        scanner.startScan(filters, new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
        // The timeout is in milliseconds; it is cancelled in finish, so only a scan still running
        // when it fires reports onScanTimeout.
        handler.postDelayed(timeoutTask, timeout);
    }

    public void stop() {
        finish(BleResponse.SUCCEED);
    }

    /**
     * Returns the live map itself, which the next start clears.
     */
    public Map<String, SearchResult> getCacheDevice() {
        return cacheDevice;
    }

    /**
     * Ends the running scan, if any, with a timeout (null) or an interrupt.
     */
    private void finish(BleResponse interrupt) {
        // With no scan running, a stop or a new start reports nothing.
        if (scanCallback == null) {
            return;
        }
        handler.removeCallbacks(timeoutTask);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // stopScan is called only while the adapter is on; with Bluetooth off the state is still
        // cleared and the callback is still told.
        if (adapter != null && adapter.isEnabled()) {
            leScanner.stopScan(scanCallback);
        }
        // Fields are cleared before the callback runs, so a callback that starts a new scan finds
        // nothing running and its new scan is not finished here.
        ScannerCallback ended = callback;
        scanCallback = null;
        leScanner = null;
        callback = null;
        BleLog.log(TAG, "scan end " + (interrupt == null ? "timeout" : interrupt.toString()));
        if (ended != null) {
            if (interrupt == null) {
                ended.onScanTimeout();
            } else {
                ended.onScanInterrupt(interrupt);
            }
        }
    }

    private class SystemScanCallback extends ScanCallback {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results delivered late for a scan that has ended or been replaced are dropped.
            if (scanCallback != this) {
                return;
            }
            BluetoothDevice device = result.getDevice();
            ScanRecord record = result.getScanRecord();
            byte[] broadcastData = record == null ? null : record.getBytes();
            cacheDevice.put(device.getAddress(), new SearchResult(device, result.getRssi(), broadcastData));
            if (callback != null) {
                callback.onDeviceFounded(device, result.getRssi(), broadcastData);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            if (scanCallback == this) {
                // The system error code is added to REQUEST_SYSYM_SCAN_ERROR_CODE_START, so the
                // response code still carries it while the message stays the generic scan failure
                // text.
                finish(new BleResponse(BleResponse.REQUEST_SYSYM_SCAN_ERROR_CODE_START + errorCode,
                        BleResponse.REQUEST_SYSTEM_SCAN_FAIL.msg));
            }
        }
    }
}
