/*
 * Fans each GATT event out to the listeners of its kind, in the order they registered.
 * BleConnectWorker calls these dispatch methods on the main thread. Lock requests register when
 * they are created and unregister when they are destroyed. Each kind has its own list, so a
 * listener registered for notifications does not see connection changes.
 */
package com.didi.bike.ble.listener;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the GATT events of the connect worker on to every registered listener. Listeners may
 * remove themselves while an event is being handed on.
 */
public class ListenerManager implements ConnectStateChangeListener, ServiceDiscoverListener,
        WriteDescriptorListener, ChangeCharacterListener {

    /**
     * Iteration walks a snapshot. A listener removed by another during the same event still gets
     * that event, and one added during it gets only later events.
     */
    private final CopyOnWriteArrayList<ConnectStateChangeListener> connectStateChangeListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ServiceDiscoverListener> serviceDiscoverListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<WriteDescriptorListener> writeDescriptorListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ChangeCharacterListener> changeCharacterListeners = new CopyOnWriteArrayList<>();

    public void addConnectStateChangeListener(ConnectStateChangeListener listener) {
        // A listener already present is not added again, so it gets each event once and a single
        // remove call takes it out.
        connectStateChangeListeners.addIfAbsent(listener);
    }

    public void removeConnectStateChangeListener(ConnectStateChangeListener listener) {
        connectStateChangeListeners.remove(listener);
    }

    public void addServiceDiscoverListener(ServiceDiscoverListener listener) {
        serviceDiscoverListeners.addIfAbsent(listener);
    }

    public void removeServiceDiscoverListener(ServiceDiscoverListener listener) {
        serviceDiscoverListeners.remove(listener);
    }

    public void addWriteDescriptorListener(WriteDescriptorListener listener) {
        writeDescriptorListeners.addIfAbsent(listener);
    }

    public void removeWriteDescriptorListener(WriteDescriptorListener listener) {
        writeDescriptorListeners.remove(listener);
    }

    public void addChangeCharacterListener(ChangeCharacterListener listener) {
        changeCharacterListeners.addIfAbsent(listener);
    }

    public void removeChangeCharacterListener(ChangeCharacterListener listener) {
        changeCharacterListeners.remove(listener);
    }

    @Override
    public void onConnectionStateChange(int status) {
        // A listener that throws stops the loop, and the listeners after it miss this event.
        for (ConnectStateChangeListener listener : connectStateChangeListeners) {
            listener.onConnectionStateChange(status);
        }
    }

    @Override
    public void onConnectError(int status) {
        // Called after onConnectionStateChange has reported the disconnection, with the GATT
        // status of the failure.
        for (ConnectStateChangeListener listener : connectStateChangeListeners) {
            listener.onConnectError(status);
        }
    }

    @Override
    public void onServicesDiscovered(int status) {
        for (ServiceDiscoverListener listener : serviceDiscoverListeners) {
            listener.onServicesDiscovered(status);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
        for (WriteDescriptorListener listener : writeDescriptorListeners) {
            listener.onDescriptorWrite(descriptor, status);
        }
    }

    @Override
    public void onCharacterChange(BluetoothGattCharacteristic characteristic, byte[] value) {
        // Every change listener gets every notification, whatever characteristic it came from;
        // each must pick out the replies it wants.
        for (ChangeCharacterListener listener : changeCharacterListeners) {
            listener.onCharacterChange(characteristic, value);
        }
    }
}
