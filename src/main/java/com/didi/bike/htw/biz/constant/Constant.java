/*
 * Holds shared constants for the bike flow: intent extra and preference-style keys, intent action
 * strings, map marker tags, source and sub-channel codes, and one server error code. There is no
 * behavior here; readers and writers of a key must use the same constant for the value to be
 * found.
 */
package com.didi.bike.htw.biz.constant;

public class Constant {

    /**
     * FROM_SCANNER (1) and FROM_CONFIRM_INFO (2) are compared as codes, so they must stay distinct
     * from each other.
     */
    public static final int FROM_SCANNER = 1;

    public static final int FROM_CONFIRM_INFO = 2;

    public final static String START_BIKE = "START_BIKE";

    /**
     * The sub-channel codes 99 and 100 are likewise told apart only by value.
     */
    public final static int SUB_CHANNEL_INNER = 99;

    public final static int SUB_CHANNEL_COMMON_ENTRANCE = 100;

    public static final String FLAG_HTW = "flag_is_htw";

    /**
     * 从订单列表跳转到详情时使用的 flag
     */
    public static final String FLAG_FROM_HISTORY = "flag_from_history";

    //返回的Intent
    public static final String BIKE_AUTH_BACK = "BIKE_AUTH_BACK";

    //支付宝认证后返回的Intent
    public static final String BIKE_AUTH_RESULT_FROM_ALIPAY = "BIKE_AUTH_RESULT_FROM_ALIPAY";

    public static final String ORDER_ID = "order_id";

    public static final String ORDER_START_TIME = "order_start_time";

    public static final String INTENT_EXTRA_ORDER = "intent_extra_order";

    /**
     * 服务器返回错误码
     */
    public static class ErrorCode {
        /**
         * This field is not final, so it is read at run time instead of being inlined, and it
         * cannot be used as a switch case label.
         */
        public static int ORDER_HAS_CANCELED = 110202;
    }

    /**
     * 海淘车解锁中 banner
     */
    public static final String KEY_UNLOCKING_BANNER = "key_unlocking_banner";

    /**
     * 海淘车解锁成功 banner
     */
    public static final String KEY_UNLOCK_SUCCESS_BANNER = "key_unlock_success_banner";

    /**
     * 结束服务页, 结束服务在停车区域内
     */
    public static final String KEY_ENDSERVICE_INSPOT_BANNER = "key_unpay_inparkingarea";

    /**
     * 结束服务页, 结束服务在停车区域外
     */
    public static final String KEY_ENDSERVICE_OUTSPOT_BANNER = "key_unpay_notinparkingarea";

    /**
     * key_order_info_refresh_interval 订单信息接口
     * key_order_state_refresh_interval 订单状态接口
     */
    public static final String KEY_ORDER_STATE_REFRESH_INTERVAL = "key_order_state_refresh_interval";

    public static final String KEY_ORDER_INFO_REFRESH_INTERVAL = "key_order_info_refresh_interval";

    public static final String KEY_ORDER_START_INTERVAL = "key_order_info_start_interval";

    public static final String KEY_SCAN_RESULT = "key_scan_result";

    public static final String KEY_NO_CERT_RIDING = "key_no_auth_riding";

    public static final String KEY_SUB_CHANNEL = "key_sub_channel";

    /**
     * Intent actions are matched by exact string, so any filter declared for these three actions
     * must use the same text.
     */
    public static final String ACTION_START_UPLOAD_POSITION = "android.intent.action.UPLOAD_POSITION";

    public static final String ACTION_START_BULETOOTH_KEEP_ALIVE = "android.intent.action.KEEP_ALIVE";

    public static final String KEY_CERT_STATUS = "key_cert_status";

    public static final String KEY_CERT_METHOD = "key_cert_method";

    public static final String KEY_ID_NAME = "key_id_name";

    public static final String KEY_ID_NUMBER = "key_id_num";

    public static final String KEY_ID_INFO_SIGN = "key_id_info_sign";

    public static final String KEY_REDIRECT_FROM = "key_redirect_from";

    public static final String KEY_BACK_FROM_AUTH_PAGE = "key_back_from_auth_page";

    public static final String KEY_SHOW_GUIDE = "key_show_guide";

    public static final String KEY_USER_AGREEMENT_ACCEPTED = "key_user_agreement_accepted";

    public static final String KEY_REGION_VERSION = "key_region_version";

    public static final String KEY_REGION_DATA = "key_region_data";

    /**
     * Marker tags must differ so that bike markers and arrow markers can be found and removed
     * separately.
     */
    public static final String MARK_HTW_BIKE = "htw_bike_marker";

    public static final String MARK_HTW_BIKE_ARROW = "htw_bike_arrow_marker";

    public static final String JOB_ACTION = "android.intent.action.KEEP_ALIVE_JOB_SERVICE";
}
