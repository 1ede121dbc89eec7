package com.didi.bike.ble.constant;

/**
 * 定义特定参数key
 */

public class BleParams {
    public static final String PARAM_ID = "ble_id";

    public static final String PARAM_ENCRYPT_KEY = "encrypt_key";
    public static final String PARAM_OPENLOCK_PWD = "open_pwd";

    /**
     * These are only key names. The types and units of the values are not fixed here.
     */
    public static final String PARAM_CONNECT_TIMEOUT = "connect_timeout";
    public static final String PARAM_OPERATE_TIMEOUT = "operate_timeout";
    public static final String PARAM_DELAY_OPERATION = "delay_normal";
    public static final String PARAM_DELAY_CONNECT = "connect_delay";


    public static final String PARAM_FOUND_SERVICE_DELAY = "service_delay";

    public static final String PARAM_SCAN_DATA = "scan_search_result";


    /**
     * Keys for reporting an error code together with its message.
     */
    public static final String PARAM_ERROR_CODE = "error_code";
    public static final String PARAM_ERROR_MSG = "error_msg";


}
