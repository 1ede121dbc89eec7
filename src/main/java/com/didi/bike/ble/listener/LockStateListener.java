package com.didi.bike.ble.listener;

import com.didi.bike.ble.LockState;

/**
 * 硬件锁状态监听器
 */
public interface LockStateListener {

    /**
     * 硬件锁状态变更
     *
     * @param lockState 锁的状态
     * @return 返回锁的状态
     */
    LockState onLockStateChange(LockState lockState);
}
