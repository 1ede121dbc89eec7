package com.didi.bike.ble.listener;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * 特征通知监听器
 */
public interface ChangeCharacterListener {

    /**
     * 特征变更
     *
     * @param characteristic 特征
     * @param value          变更的值
     */
    void onCharacterChange(BluetoothGattCharacteristic characteristic, byte value[]);

}
