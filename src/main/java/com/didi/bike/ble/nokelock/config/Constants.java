/*
 * Integer status codes for BLE failure cases, from -1 for an empty object up to 4 for a malformed
 * instruction, each value distinct.
 */
package com.didi.bike.ble.nokelock.config;

public class Constants {


    /**
     * 对象为空
     */
    public static final int OBJECT_EMPTY = -1;

    public static final int DISCONNECT = 0;

    /**
     * 指令发送之后未收到任何响应
     */
    public static final int WRITE_EMPTY = 2;

    public static final int STACK_BLOCKED = 3;

    /**
     * 指令格式错误
     */
    public static final int ORDER_ERROR = 4;


    /**
     * 系统蓝牙适配器不可用
     */
    public static final int BLUETOOTH_ADAPTER_NOT = 1;

}
