/*
 * Shared BleResponse instances that pair a code in the 1000 to 1012 range with a user-facing
 * message, used by the lock requests as their error results.
 */
package com.didi.bike.ble.nokelock.config;

import com.didi.bike.ble.constant.BleResponse;

public class NokeLockResponse extends BleResponse {

    // ------------------- 通用错误 -------------------------------------------
    public static BleResponse REQUEST_GET_INFO_FAIL = new BleResponse(1000, "获取锁信息失败");

    public static BleResponse REQUEST_GET_BATTERY_FAIL = new BleResponse(1003, "获取锁电量失败（获取电量信息无响应");
    public static BleResponse REQUEST_GET_LOCK_STATE_FAIL = new BleResponse(1004, "获取锁状态失败（获取锁状态无响应");
    public static BleResponse REQUEST_ALREAY_UNLOCK_FAIL = new BleResponse(1005, "获取锁状态异常（获取锁状态为开）");

    /**
     * Codes 1006 to 1009 repeat their number inside the message text, so changing one of these
     * codes means editing its message too.
     */
    public static BleResponse REQUEST_GET_TOKEN_FAIL = new BleResponse(1006, "获取TOKEN失败（获取TOKEN无响应），请尝试重启蓝牙后开锁(1006)");

    public static BleResponse REQUEST_KEY_ERROR_FAIL = new BleResponse(1007, "密钥错误，请尝试重启蓝牙后开锁(1007)");

    public static BleResponse REQUEST_UNLOCK_FAIL = new BleResponse(1008, "开锁失败，请尝试重新开锁(1008)");

    public static BleResponse REQUEST_UNLOCK_NORESPONSE_FAIL = new BleResponse(1009, "开锁指令无响应，请尝试重新开锁(1009)");
    public static BleResponse REQUEST_DISCONNECT_FAIL = new BleResponse(1010, "锁具断开链接");
    public static BleResponse REQUEST_QRCODE_FAIL = new BleResponse(1012, "二维码印刷错误");

}
