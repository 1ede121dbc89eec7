/*
 * Represents one scanned lock. init must run before any other call, because it sets the Bluetooth
 * device and the request dispatcher that every operation uses. init also reads the lock state and
 * version from the advertisement bytes into lockInfo. auth, connect, openLock and sendCommand each
 * queue a chain of requests on the shared dispatcher and run it. The final result goes to the
 * given listener rather than to the return value.
 */
package com.didi.bike.ble.nokelock;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;

import com.didi.bike.ble.DidiBleManager;
import com.didi.bike.ble.ILockDevice;
import com.didi.bike.ble.LockState;
import com.didi.bike.ble.constant.BleResponse;
import com.didi.bike.ble.debug.BleLog;
import com.didi.bike.ble.listener.OnResultListener;
import com.didi.bike.ble.model.NokeLockInfo;
import com.didi.bike.ble.model.SearchResult;
import com.didi.bike.ble.nokelock.request.ConnectRequest;
import com.didi.bike.ble.nokelock.request.GetLockStatusRequest;
import com.didi.bike.ble.nokelock.request.GetTokenRequest;
import com.didi.bike.ble.nokelock.request.OpenLockRequest;
import com.didi.bike.ble.nokelock.utils.ConvertUtils;
import com.didi.bike.ble.task.BleRequestDispatch;

public class NokeLockDevice extends ILockDevice {
    private BluetoothDevice bluetoothDevice;
    private Bundle argument;
    private BleRequestDispatch requestDispatch;
    /**
     * Starts as NONE with version "0". Only parseBroadcastData changes it.
     */
    private NokeLockInfo lockInfo = new NokeLockInfo();

    @Override
    public void init(Bundle argument, SearchResult result) {
        bluetoothDevice = result.getDevice();
        this.argument = argument;
        requestDispatch = new BleRequestDispatch(DidiBleManager.getInstance().getApplicationContext(), this);
        parseBroadcastData(result.getBroadcastData());
    }

    /**
     * Finds this device's MAC, without colons, in the hex form of the advertisement. The lock
     * state is the hex pair 16 characters after the MAC's start, and the version is the pair 20
     * characters after it. If the MAC starts at index 10, the state is substring(26, 28) and the
     * version is substring(30, 32), so at least 32 characters are needed.
     */
    private void parseBroadcastData(byte[] broadcastData) {
        if (broadcastData != null) {
            String bytes2HexString = ConvertUtils.bytes2HexString(broadcastData);
            BleLog.log("broadcastData - > ", bytes2HexString);
            // 看是否包含Mac地址
            String deviceMac = bluetoothDevice.getAddress().replace(":", "");
            if (bytes2HexString.contains(deviceMac)) {
                int indexOf = bytes2HexString.indexOf(deviceMac);
                if (bytes2HexString.length() >= indexOf + 16 + 6) {
                    // 获取锁的状态
                    String lockState = bytes2HexString.substring(indexOf + 16, indexOf + 16 + 2);
                    BleLog.log("lockState - > ", lockState + "");
                    // Any state pair other than "00" or "01" leaves isLock as it was.
                    if ("00".equals(lockState)) {
                        lockInfo.isLock = NokeLockInfo.OPEN;
                    } else if ("01".equals(lockState)) {
                        lockInfo.isLock = NokeLockInfo.LOCK;
                    }
                    // 获取锁的版本号
                    String version = bytes2HexString.substring(indexOf + 16 + 4, indexOf + 16 + 6);
                    BleLog.log("version - > ", version + "");
                    lockInfo.version = version;
                }
            }
        }
    }

    @Override
    public BluetoothDevice getDevice() {
        return bluetoothDevice;
    }

    @Override
    public Bundle getArgument() {
        return argument;
    }

    @Override
    public boolean auth(OnResultListener listener) {
        // 第一次连接
        ConnectRequest connectRequest = new ConnectRequest(getDevice(), 2);
        // 获取token
        GetTokenRequest getTokenRequest = new GetTokenRequest(3);
        // Connect first, then request a token. The method returns true at once, and the outcome
        // arrives later through the listener.
        requestDispatch.addRequest(connectRequest)
                .addRequest(getTokenRequest).run(listener);
        return true;
    }

    @Override
    public void connect(OnResultListener listener) {
        ConnectRequest request = new ConnectRequest(getDevice(), 2);
        requestDispatch.addRequest(request);
        requestDispatch.run(listener);
    }

    @Override
    public boolean openLock(OnResultListener listener) {
        // 1:连接
        ConnectRequest connectRequest = new ConnectRequest(getDevice(), 2);
        // 2:获取Token
        GetTokenRequest getTokenRequest = new GetTokenRequest(3);
        // 3:执行开锁
        OpenLockRequest openLockRequest = new OpenLockRequest(4);
        // Opening needs the connection and token steps queued ahead of the open request on the
        // same dispatcher.
        requestDispatch.addRequest(connectRequest)
                .addRequest(getTokenRequest)
                .addRequest(openLockRequest)
                .run(listener);
        return true;
    }

    @Override
    public boolean closeLock(OnResultListener listener) {
        // 当前不支持关锁
        listener.onSucceed(BleResponse.SUCCEED);
        return false;
    }

    @Override
    public void disconnect() {
        // Queued requests are cancelled before the worker disconnects, so none of them starts on a
        // closed link.
        requestDispatch.cancelAll();
        requestDispatch.getWorker().disconnect();
    }

    @Override
    public LockState getConnectStatus() {
        // Reads the state from the global manager's connect worker, not from this device's
        // dispatcher.
        return DidiBleManager.getInstance().getConnectWorker().getConnectionState();
    }

    @Override
    public <T> T getDeviceInfo(Class<T> clz) {
        //noinspection unchecked
        return NokeLockInfo.class.equals(clz) ? (T) lockInfo : null;
    }

    @Override
    public void sendCommand(String command, OnResultListener listener) {
        if (command != null) {
            // Only "get_lock_status" is handled. A null or unknown command queues nothing, and the
            // listener is never called.
            if ("get_lock_status".equals(command)) {
                // 1:连接
                ConnectRequest connectRequest = new ConnectRequest(getDevice(), 2);
                // 2:获取Token
                GetTokenRequest getTokenRequest = new GetTokenRequest(1);
                GetLockStatusRequest getLockStatusRequest = new GetLockStatusRequest(1);
                requestDispatch.addRequest(connectRequest)
                        .addRequest(getTokenRequest)
                        .addRequest(getLockStatusRequest).run(listener);
            }
        }
    }
}
