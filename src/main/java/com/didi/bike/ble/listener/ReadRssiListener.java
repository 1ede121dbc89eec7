package com.didi.bike.ble.listener;

/**
 * 读取RSSI监听器
 */
public interface ReadRssiListener {

    /**
     * 获取成功
     *
     * @param rssi   信号强度
     * @param status 校验状态
     */
    void onReadRemoteRssi(int rssi, int status);
}
