package com.didi.bike.ble.listener;

/**
 * 连接状态监听器
 */
public interface ConnectStateChangeListener {

    /**
     * 连接状态变更
     *
     * @param status 连接状态
     */
    void onConnectionStateChange(int status);

    /**
     * 连接失败
     *
     * @param status 连接错误状态
     */
    void onConnectError(int status);
}
