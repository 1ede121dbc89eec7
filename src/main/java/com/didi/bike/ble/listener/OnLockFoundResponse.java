package com.didi.bike.ble.listener;

import com.didi.bike.ble.ILockDevice;
import com.didi.bike.ble.constant.BleResponse;

/**
 * 搜索锁回调
 */
public interface OnLockFoundResponse {

    /**
     * 成功
     *
     * @param device 锁设备
     */
    void onSucceed(ILockDevice device);

    /**
     * 失败
     *
     * @param result 返回结果
     */
    void onFail(BleResponse result);
}
