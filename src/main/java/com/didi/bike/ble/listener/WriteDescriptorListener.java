package com.didi.bike.ble.listener;

import android.bluetooth.BluetoothGattDescriptor;

/**
 * 写描述符监听器
 */
public interface WriteDescriptorListener {

    /**
     * 回调
     */
    void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status);
}
