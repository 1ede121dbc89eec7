package com.didi.bike.ble.model;

/**
 * note:nokelock版本解析
 */
public class NokeLockInfo {

    /**
     * none,open,lock
     * isLock = NONE,未知状态
     * isLock = LOCK,已关锁
     * isLock = OPEN,已开锁
     */
    public static final int NONE = -1;
    /**
     * Broadcast state byte 00 maps to OPEN, 01 to LOCK; others keep NONE.
     */
    public static final int OPEN = 0;
    public static final int LOCK = 1;

    /**
     * 锁的状态
     */
    public int isLock = NONE;

    /**
     * nokeLock 的硬件版本号
     */
    public String version = "0";

}
