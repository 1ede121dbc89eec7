package com.didi.bike.ble.listener;

import com.didi.bike.ble.constant.BleResponse;

/**
 * 请求的更新结果监听器
 */
public interface OnResultListener {

    /**
     * 成功
     *
     * @param result 结果
     */
    void onSucceed(BleResponse result);

    /**
     * 失败
     *
     * @param result 结果
     */
    void onFail(BleResponse result);
}
