/*
 * Opens, tracks and closes a single GATT connection, and writes characteristics on it. connect
 * drops any earlier link before starting a new one. GATT callbacks arrive on a Bluetooth thread,
 * are posted to the main thread, and are dropped unless they come from the current gatt. A
 * successful connection moves the state to CONNECTED and starts service discovery. A failure or
 * disconnection closes the link and reports both a disconnection and the error status to the
 * listener manager.
 */
package com.didi.bike.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.bike.ble.debug.BleLog;
import com.didi.bike.ble.listener.ListenerManager;

import java.util.UUID;

/**
 * Holds the one GATT link to a lock. GATT events are handed to the manager's listeners on the
 * main thread; services are discovered as soon as the link is up.
 */
public class BleConnectWorker {

    private static final String TAG = "BleConnectWorker";

    /**
     * Every callback is replayed through this main-thread handler, so changes to gatt and
     * connectionState that callbacks drive happen on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private LockState connectionState = LockState.DISCONNECTED;

    public LockState getConnectionState() {
        return connectionState;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public void connect(Context context, BluetoothDevice device) {
        // After closing, the old gatt no longer equals the field, so its late callbacks fail the g
        // == gatt checks and are ignored.
        close();
        BleLog.log(TAG, "connect " + device.getAddress());
        connectionState = LockState.CONNECTING;
        // autoConnect is false, so this is a direct connection attempt to this device.
        gatt = device.connectGatt(context, false, gattCallback);
    }

    public void discoverService() {
        if (gatt != null) {
            gatt.discoverServices();
        }
    }

    /**
     * The link is closed when the disconnection is reported back.
     */
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * Returns false when there is no link or the service or characteristic is missing. Otherwise
     * it returns what writeCharacteristic reports, which is whether the write was started, not
     * whether the lock received it.
     */
    public boolean write(UUID serviceUUID, UUID characterUUID, byte[] value, boolean needResponse) {
        BluetoothGattService service = gatt == null ? null : gatt.getService(serviceUUID);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(characterUUID);
        if (characteristic == null) {
            BleLog.loge(TAG, "write: characteristic not found " + characterUUID);
            return false;
        }
        characteristic.setWriteType(needResponse ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        characteristic.setValue(value);
        return gatt.writeCharacteristic(characteristic);
    }

    /**
     * Releases the GATT client and resets the state; the worker then holds no link until connect
     * runs again.
     */
    private void close() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        connectionState = LockState.DISCONNECTED;
    }

    private static ListenerManager listeners() {
        return DidiBleManager.getInstance().getListenerManager();
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) {
                        return;
                    }
                    BleLog.log(TAG, "connection state " + newState + ", status " + status);
                    // Only a connected state with GATT_SUCCESS counts as up. Discovery starts at
                    // once, after the listeners have heard of the connection.
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        connectionState = LockState.CONNECTED;
                        listeners().onConnectionStateChange(newState);
                        gatt.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        close();
                        listeners().onConnectionStateChange(BluetoothProfile.STATE_DISCONNECTED);
                        listeners().onConnectError(status);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) {
                        listeners().onServicesDiscovered(status);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) {
                        listeners().onDescriptorWrite(descriptor, status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic) {
            // Read on the Bluetooth thread before posting, so the listeners get the value as it
            // was when this notification arrived.
            final byte[] value = characteristic.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) {
                        listeners().onCharacterChange(characteristic, value);
                    }
                }
            });
        }
    };
}
