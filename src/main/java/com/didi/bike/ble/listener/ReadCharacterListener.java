package com.didi.bike.ble.listener;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * 读特征
 */
public interface ReadCharacterListener {

    /**
     * 读特征回调
     *
     * @param characteristic 特征
     * @param status         状态
     * @param value          返回值
     */
    void onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status, byte[] value);

}
