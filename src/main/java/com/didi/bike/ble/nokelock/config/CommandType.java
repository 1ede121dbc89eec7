/*
 * Hex string prefixes that identify lock replies for unlock success, lock success and unlock
 * failure.
 */
package com.didi.bike.ble.nokelock.config;

public class CommandType {

    public static final String OPEN_LOCK_SUCCEED = "05020100"; // 开锁
    public static final String CLOSE_LOCK_SUCCEED = "05080100"; // 关锁

    public static final String OPEN_LOCK_FAIL = "05020101"; // 开锁失败

}
