package com.didi.bike.ble.constant;

/**
 * 定义返回错误码
 */
public class BleResponse {

    public static BleResponse SUCCEED = new BleResponse(0, "成功");

    public static BleResponse BLE_BLE_DISABLE = new BleResponse(888, "手机蓝牙不可用，请尝试重启蓝牙后开锁");

    public static BleResponse BLE_NOT_SUPPORTED = new BleResponse(999, "您手机系统版本（Android4.3及以下）较低，请升级后使用（");

    public static BleResponse SCAN_TIMEOUT = new BleResponse(1001, "未扫描到目标设备，请尝试重启蓝牙后开锁");

    public static BleResponse NEW_SCANNER_STARTED = new BleResponse(899, "新扫描启动了");

    public static BleResponse REQUEST_TIMEOUT = new BleResponse(1013, "操作超时，请尝试重新开锁");

    /**
     * 连接失败
     */
    public static BleResponse REQUEST_CONNECT_FAIL = new BleResponse(1002, "无法连接设备，请尝试重启蓝牙后开锁");

    /**
     * A plain int rather than a BleResponse, so it cannot be compared through equals.
     */
    public static final int REQUEST_SYSYM_SCAN_ERROR_CODE_START = 2000;

    /**
     * Has the same message text as SCAN_TIMEOUT but code 2100 instead of 1001, so equals treats
     * the two as different.
     */
    public static BleResponse REQUEST_CONNECT_SCAN_FAIL = new BleResponse(2100, "未扫描到目标设备，请尝试重启蓝牙后开锁");

    public static BleResponse REQUEST_SYSTEM_SCAN_FAIL = new BleResponse(1014, "系统scanner未取到，请检查手机蓝牙是否开启");


    public static BleResponse MAC_ERROR = new BleResponse(3001, "mac地址出现异常，请联系产品同学解决");
    public static BleResponse LOCK_TYPE_ERROR = new BleResponse(3002, "锁出现异常，请联系产品同学解决");

    // code
    public int code = 0;
    // 消息
    public String msg = "";

    /**
     * Optional payload, set only by the three-argument data constructor.
     */
    public Object data;

    public Throwable throwable;

    public BleResponse(){}

    public BleResponse(int code) {
        this.code = code;
    }

    public BleResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public BleResponse(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public BleResponse(int code, String msg, Throwable throwable) {
        this.code = code;
        this.msg = msg;
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        // Leaves out throwable, so a failure cause never appears in this text.
        return "result-> code: " + code
                + ", msg: " + msg
                + ", data: " + data;
    }

    @Override
    public int hashCode() {
        return Integer.valueOf(code).hashCode();
    }

    /**
     * Compares only code; msg, data and throwable are ignored, which matches hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BleResponse) {
            BleResponse other = (BleResponse) o;
            return code == other.code;
        }
        return false;
    }

}
