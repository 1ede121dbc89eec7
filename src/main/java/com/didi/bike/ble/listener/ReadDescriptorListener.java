package com.didi.bike.ble.listener;

import android.bluetooth.BluetoothGattDescriptor;

/**
 * 描述符监听器
 */
public interface ReadDescriptorListener {

    /**
     * 回调
     */
    void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status);
}
