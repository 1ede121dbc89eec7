/*
 * One lock, made by the matching lock filter from a scanned or addressed device. DidiBleManager's
 * directlyConnect calls connect and hands the device on once the listener reports success. The
 * other operations report through an OnResultListener or, for status and info, return at once.
 */
package com.didi.bike.ble;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;

import com.didi.bike.ble.listener.OnResultListener;
import com.didi.bike.ble.model.SearchResult;

/**
 * A lock found by a scan or by its id, with the operations its SDK offers.
 */
public abstract class ILockDevice {

    public abstract void init(Bundle argument, SearchResult result);

    public abstract BluetoothDevice getDevice();

    public abstract Bundle getArgument();

    public abstract boolean auth(OnResultListener listener);

    public abstract void connect(OnResultListener listener);

    public abstract boolean openLock(OnResultListener listener);

    public abstract boolean closeLock(OnResultListener listener);

    public abstract void disconnect();

    public abstract LockState getConnectStatus();

    public abstract <T> T getDeviceInfo(Class<T> clz);

    public abstract void sendCommand(String command, OnResultListener listener);
}
