package com.didi.bike.ble.listener;

/**
 * 阶段性数据监听器
 */
public interface OnStepListener extends OnResultListener {

    /**
     * 回调
     *
     * @param stepName 阶段名称
     * @param msg      返回信息
     */
    void onNext(String stepName, String msg);
}
