// Stand-in for the TBIT lock SDK (outside code that can't be had): a lock reached through the BLE library's own GATT link; the vendor's frames are not rebuilt.
package com.didi.bike.ble.tbit;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;

import com.didi.bike.ble.DidiBleManager;
import com.didi.bike.ble.ILockDevice;
import com.didi.bike.ble.LockState;
import com.didi.bike.ble.constant.BleResponse;
import com.didi.bike.ble.listener.ConnectStateChangeListener;
import com.didi.bike.ble.listener.OnResultListener;
import com.didi.bike.ble.model.SearchResult;
import com.didi.bike.ble.task.AbsBleRequest;
import com.didi.bike.ble.task.BleRequestDispatch;

/**
 * Connect, open and close each bring the link up and report success once it is up, or the
 * library's connect failure when it fails; no command is sent to the lock.
 */
public class TbitLockDevice extends ILockDevice {
    private BluetoothDevice bluetoothDevice;
    private Bundle argument;
    private BleRequestDispatch requestDispatch;

    @Override
    public void init(Bundle argument, SearchResult result) {
        bluetoothDevice = result.getDevice();
        this.argument = argument;
        requestDispatch = new BleRequestDispatch(DidiBleManager.getInstance().getApplicationContext(), this);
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
        connect(listener);
        return true;
    }

    @Override
    public void connect(OnResultListener listener) {
        requestDispatch.addRequest(new LinkRequest()).run(listener);
    }

    @Override
    public boolean openLock(OnResultListener listener) {
        connect(listener);
        return true;
    }

    @Override
    public boolean closeLock(OnResultListener listener) {
        connect(listener);
        return true;
    }

    @Override
    public void disconnect() {
        requestDispatch.cancelAll();
        requestDispatch.getWorker().disconnect();
    }

    @Override
    public LockState getConnectStatus() {
        return DidiBleManager.getInstance().getConnectWorker().getConnectionState();
    }

    @Override
    public <T> T getDeviceInfo(Class<T> clz) {
        return null;
    }

    /**
     * The command is ignored and the listener is never called, so a caller waiting on that result
     * gets nothing, unlike a real lock device, which sends the command to the lock and reports the
     * outcome.
     */
    @Override
    public void sendCommand(String command, OnResultListener listener) {
    }

    /** Brings the GATT link up: done once the worker reports it connected. */
    private class LinkRequest extends AbsBleRequest implements ConnectStateChangeListener {
        LinkRequest() {
            super(1);
        }

        @Override
        protected void onCreate() {
            DidiBleManager.getInstance().getListenerManager().addConnectStateChangeListener(this);
        }

        @Override
        protected void onRequest() {
            if (requestDispatcher.getWorker().getConnectionState() == LockState.CONNECTED) {
                response(BleResponse.SUCCEED);
            } else {
                requestDispatcher.getWorker().connect(requestDispatcher.getContext(), bluetoothDevice);
            }
        }

        @Override
        protected void onDestroy() {
            DidiBleManager.getInstance().getListenerManager().removeConnectStateChangeListener(this);
        }

        @Override
        public void onConnectionStateChange(int status) {
            if (status == BluetoothProfile.STATE_CONNECTED) {
                response(BleResponse.SUCCEED);
            }
        }

        @Override
        public void onConnectError(int status) {
            errorCode = status;
            retryNow();
        }

        @Override
        protected BleResponse getErrorCode() {
            return BleResponse.REQUEST_CONNECT_FAIL;
        }

        @Override
        protected String getName() {
            return "Connect";
        }
    }
}
