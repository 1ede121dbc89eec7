package com.didi.bike.ble.constant;

/**
 * 定义锁SDK标识
 */
public class BleSDKType {
    /**
     * This class holds constants only. Throwing here makes reflective construction fail too.
     */
    private BleSDKType() {
        throw new RuntimeException("BleSDKType can not be instantiated");
    }

    /**
     * 诺可锁Noke
     */
    public static final String NOKE_LOCK = "nokelock";

    /**
     * Tbit锁
     */
    public static final String TBIT = "tbit";
}
