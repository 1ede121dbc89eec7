package com.didi.bike.ble.listener;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * 写特征回调
 */
public interface WriteCharacterListener {

    /**
     * 特征变更回调
     *
     * @param characteristic 特征
     * @param status         状态
     * @param value          特征值
     */
    void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status, byte[] value);
}
