package com.didi.bike.ble.listener;

/**
 * 发现服务监听器
 */
public interface ServiceDiscoverListener {

    /**
     * 发现服务回调
     */
    void onServicesDiscovered(int status);
}
