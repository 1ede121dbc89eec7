/*
 * Defines tracking event names, grouped by screen or flow into nested static classes, plus small
 * helpers that send them through CommonTracker.track. Most helpers forward the name alone. The
 * others first build a new HashMap of extra parameters, taken from their arguments, the current
 * time, or the order held by the BHOrderManager singleton. No class keeps state of its own, so
 * calls can come in any order, but order-based parameters reflect whatever order the manager holds
 * at call time.
 */
package com.didi.bike.ebike.constant;

import android.os.Build;

import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.bike.utils.FormatUtil;
import com.didi.onecar.business.common.track.CommonTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Nested classes group event names by screen; Unlock and Home have no helper of their own, so
 * their names can be sent through the trace method here.
 */
public class BHTrace {

    /**
     * Sends only the event name with no extra parameters; any constant from the nested classes can
     * be passed.
     */
    public static void trace(String event) {
        CommonTracker.track(event);
    }

    /**
     * Event names for the riding screen; names ending in _sw mark a display and _ck a click,
     * matching the notes beside the other groups.
     */
    public static class Ridding {

        /**
         * The string, not the constant name, is what reaches CommonTracker, so editing a string
         * changes the event that gets recorded.
         */
        public static final String BANNER_SAFE_RIDDING_CK = "ebike_p_riding_infoSafe_ck";

        //map
        public static final String MAP_DRAG     = "ebike_p_riding_map_drag";    //地图拖动

        // top
        public static final String RETURN_FAIL_PARK_SW = "ebike_p_riding_failPark_sw";
        /**
         * Display events for the top area, one per parking outcome named in the string: in park,
         * out of park, out of area.
         */
        public static final String RETURN_IN_PARK_SW = "ebike_p_riding_inPark_sw";
        public static final String RETURN_OUT_PARK_SW = "ebike_p_riding_outPark_sw";
        public static final String RETURN_OUT_AREA_SW = "ebike_p_riding_outArea_sw";
        public static final String BANNER_OUT_AREA_SW = "ebike_p_riding_infoOutArea_sw";
        public static final String BANNER_OUT_AREA_CK = "ebike_p_riding_infoOutArea_ck";


        // right
        public static final String RESET_CK = "ebike_p_riding_reset_ck";
        /**
         * Right-side button clicks; RESET_CK here is distinct from the same-named constants in
         * Unlock and Home, whose strings use other page parts, so qualify it by class.
         */
        public static final String FEE_INFO_CK = "ebike_p_riding_feeList_ck";
        public static final String REPAIR_CK = "ebike_p_riding_repair_ck";
        public static final String CUSTOM_SERVICE_CK = "ebike_p_riding_customService_ck";
        public static final String INSURANCE_CK = "ebike_p_riding_insurance_ck";

        // bottom
        public static final String RETURN_CK                        = "ebike_p_riding_return_ck";
        //refuse return dialog
        public static final String RETURN_OUT_PARK_CONFIRM_CK       = "ebike_p_riding_outParkConfirm_ck";//重新检测停车点
        /**
         * This cancel and the out-of-area cancel carry the same note but different strings, so
         * each dialog's cancel is counted apart.
         */
        public static final String RETURN_OUT_PARK_CANCEL_CK        = "ebike_p_riding_outParkCancel_ck";//重新找车
        public static final String RETURN_IN_PARK_CONFIRM_CK        = "ebike_p_riding_inparkConfirm_ck";//刷新地图
        public static final String RETURN_OUT_AREA_CONFIRM_CK       = "ebike_p_riding_outAreaConfirm_ck";//查看停车规则（运营区域）
        public static final String RETURN_OUT_AREA_CANCEL_CK        = "ebike_p_riding_outAreaCancel_ck";//重新找车
        public static final String RETURN_PARKING_SPOT_CHECK_CK     = "ebike_p_riding_outParkApply_ck";//停车点检测
        public static final String RETURN_OUT_AREA_CHECK_CK         = "ebike_p_riding_outAreaApply_ck";//禁停区检测

        /**
         * Records the event with the current order ID under the key order_id, read from the
         * BHOrderManager singleton at the moment of the call.
         */
        public static void traceWithOid(String event) {
            // getOid returns a primitive long, which is boxed to Long when put into the map, so no
            // null check is needed here, unlike Bluetooth.trace.
            long oid = BHOrderManager.getInstance().getOid();
            // A fresh local map per call, so separate calls never share parameters.
            Map<String, Object> extra = new HashMap<>();
            extra.put("order_id", oid);
            CommonTracker.track(event, extra);
        }

        /**
         * Does exactly what the outer BHTrace.trace does, sending the name with no parameters.
         */
        public static void trace(String event) {
            CommonTracker.track(event);
        }
    }

    /**
     * Event names for the order-end screens: the END_PAYING group belongs to the unpaid state and
     * END_PAYED to the paid, ended order, per the notes beside them.
     */
    public static class EndSerivce {
        public final static String END_PAYING_COUPON_CK = "ebike_p_orderEnd_Coupon_ck"; //待支付：优惠券领取点击

        public final static String END_PAYING_CONFIRM_CK = "ebike_p_orderEnd_PayConfirm_ck";//待支付：确认支付点击
        public final static String END_PAYING_FEE_DETAIL_CK = "ebike_p_orderEnd_feeList_ck"; //待支付：费用详情点击
        public final static String END_PAYING_CUSTOM_SERVICE_CK = "ebike_p_orderEnd_customService_ck"; //待支付：联系客服点击
        public final static String END_PAYING_REPAIR_CK = "ebike_p_orderEnd_repair_ck"; //待支付：报修点击

        /**
         * A single display event for the payment failure dialog, with no matching click defined.
         */
        public final static String END_PAY_FAIL_SW = "ebike_p_orderEnd_failPay_sw"; //支付失败弹窗展现

        /**
         * The dispatch fee dialog has one display event and two click events, one per button.
         */
        public final static String END_DISPATCH_FEE_SW = "ebike_p_orderEnd_dispatchFee_sw"; //待支付调度费弹窗 展现
        public final static String END_DISPATCH_FEE_CONFIRM_CK = "ebike_p_orderEnd_dispaFeeConfirm_ck"; //待支付调度费弹窗 确认点击
        public final static String END_DISPATCH_FEE_CUSTOM_SERVICE_CK = "ebike_p_orderEnd_dispaFeeCustomService_ck";//待支付调度费弹窗 联系客服点击

        public final static String END_PAYED_CUSTOM_SERVICE_CK = "ebike_p_orderPayed_customService_ck";//结束订单联系客服点击
        public final static String END_PAYED_REPAIR_CK = "ebike_p_orderPayed_repair_ck";//结束订单报修点击
        public final static String END_PAYED_FEE_DETAIL_CK = "ebike_p_orderPayed_feeList_ck";//结束订单费用详情点击

        /**
         * Sends the name alone, without the order ID that Ridding.traceWithOid adds.
         */
        public static void trace(String event) {
            CommonTracker.track(event);
        }
    }

    /**
     * Bluetooth unlock and lock process events; each flow has a start event plus success and
     * failure pairs for scan, connect and the lock action.
     */
    public static class Bluetooth {
        /**
         * The close-lock names below differ from these unlock names only in the ebike_close versus
         * ebike_open prefix, so that prefix alone tells the two flows apart.
         */
        public final static String BT_UNLOCK_START = "ebike_open_bluetooth_unlock_process_start"; //开锁：开锁流程开始
        //开锁：开锁连接成功
        public final static String BT_UNLOCK_CONNECT_SUCCEED = "ebike_open_bluetooth_connect_succeed";
        //开锁：开锁连接失败
        public final static String BT_UNLOCK_CONNECT_FAIL = "ebike_open_bluetooth_connect_fail";
        //开锁：开锁开锁成功
        public final static String BT_UNLOCK_OPEN_LOCK_SUCCEED = "ebike_open_bluetooth_openlock_succeed";
        //开锁：开锁开锁失败
        public final static String BT_UNLOCK_OPEN_LOCK_FAIL = "ebike_open_bluetooth_openlock_fail";
        //开锁：开锁搜索成功
        public final static String BT_UNLOCK_SCAN_SUCCEED = "ebike_open_bluetooth_scan_succeed";
        //开锁：开锁搜索失败
        public final static String BT_UNLOCK_SCAN_FAIL = "ebike_open_bluetooth_scan_fail";

        // 关锁相关
        // 关锁流程开始
        public final static String BT_LOCK_START = "ebike_close_bluetooth_unlock_process_start";
        //关锁：关锁连接成功
        public final static String BT_LOCK_CONNECT_SUCCEED = "ebike_close_bluetooth_connect_succeed";
        //关锁：关锁连接失败
        public final static String BT_LOCK_CONNECT_FAIL = "ebike_close_bluetooth_connect_fail";
        //关锁：关锁关锁成功
        public final static String BT_LOCK_OPEN_LOCK_SUCCEED = "ebike_close_bluetooth_openlock_succeed";
        //关锁：关锁关锁失败
        public final static String BT_LOCK_OPEN_LOCK_FAIL = "ebike_close_bluetooth_openlock_fail";
        //关锁：关锁搜索成功
        public final static String BT_LOCK_SCAN_SUCCEED = "ebike_close_bluetooth_scan_succeed";
        //关锁：关锁搜索失败
        public final static String BT_LOCK_SCAN_FAIL = "ebike_close_bluetooth_scan_fail";

        /**
         * Records the event with the Bluetooth error code under ble_error, the current order's
         * orderId and bikeId when an order is present, and the device build string under
         * user_phone_system.
         */
        public static void trace(String event, int errorCode) {
            Map<String, Object> params = new HashMap<>();
            // The error code is added on every call, success events included, since the signature
            // requires an int.
            params.put("ble_error", errorCode);
            // With no current order, order_id and vehicle_id are left out and the event still goes
            // out with the other two keys.
            if (BHOrderManager.getInstance().getOrder() != null) {
                Order order = BHOrderManager.getInstance().getOrder();
                if (order != null) {
                    params.put("order_id", order.orderId);
                    params.put("vehicle_id", order.bikeId);
                }
            }

            // Build.DISPLAY is the Android build display ID string, added whatever the outcome.
            params.put("user_phone_system", Build.DISPLAY);
            CommonTracker.track(event, params);
        }
    }

    /**
     * Event names for scanning a bike code, the scan result screen, the manual number input screen
     * and their error dialogs.
     */
    public static class Scan {

        public final static String SCAN_RECOGNIZE_BH_URL_SW = "ebike_p_scan_rb_sw"; //二维码识别展现

        public final static String SCAN_RESULT_CHARGE_RULE_CK = "ebike_p_scanResult_feeList_ck";

        //contianer +complete
        public final static String SCAN_RESULT_SUCCESS_SW = "ebike_p_scanResult_success_sw";// 可开锁
        /**
         * Display and confirm-click pairs follow for the results that offer a button: success,
         * unfinished trip and unpaid bill.
         */
        public final static String SCAN_RESULT_SUCCESS_CONFIRM_CK = "ebike_p_scanResult_confirm_ck";

        //contianer +uncomplete
        public final static String SCAN_RESULT_FAIL_UNFINISH_SW = "ebike_p_scanResult_failUnfinish_sw";//未完成行程
        public final static String SCAN_RESULT_FAIL_UNFINISH_CONFIRM_CK = "ebike_p_scanResult_unfinishCheck_ck";

        public final static String SCAN_RESULT_FAIL_UNPAY_SW = "ebike_p_scanResult_failUnpay_sw";//账单未支付
        public final static String SCAN_RESULT_FAIL_UNPAY_CONFIRM_CK = "ebike_p_scanResult_unpayCheck_ck";

        /**
         * These failure results have display events only, with no confirm click defined here.
         */
        public final static String SCAN_RESULT_FAIL_REPAIR_SW = "ebike_p_scanResult_failRepair_sw"; //车辆报修
        public final static String SCAN_RESULT_FAIL_CITY_SW = "ebike_p_scanResult_failCity_sw";//城市未开通
        public final static String SCAN_RESULT_FAIL_FAR_SW = "ebike_p_scanresult_failFar_sw";//离运营区过远
        public final static String SCAN_RESULT_FAIL_POWER_SW = "ebike_p_scanresult_failPower_sw";//电量小不可开锁
        public final static String SCAN_RESULT_FAIL_USING_SW = "ebike_p_scanResult_failUsing_sw";//车辆使用中
        public final static String SCAN_RESULT_FAIL_ACCOUNT_SW = "ebike_p_scanResult_failAccount_sw";//亏损用户

        //scan
        public final static String SCAN_MANUAL_INPUT_CK   = "ebike_p_scan_num_ck";    //手动输入
        /**
         * LIGHT_CK and SCAN_MANUAL_INPUT_LIGHT_CK are both torch clicks but on different pages,
         * scan versus num, so they stay separate events.
         */
        public final static String LIGHT_CK               = "ebike_p_scan_light_ck";    //手电筒
        //error dialog
        public final static String FAIL_DIALOG_SW         = "ebike_p_scan_failScan_sw";// 无法识别
        /**
         * The unsupported bike type dialog has one display event and two clicks, cancel and
         * continue.
         */
        public final static String FAIL_DIALOG_BIKE_SW    = "ebike_p_scan_failBike_sw";// 车型不支持
        public final static String FAIL_DIALOG_BIKE_CANCEL_CK    = "ebike_p_scan_bikeCancel_ck";// 车型不支持取消
        public final static String FAIL_DIALOG_BIKE_CONFIRM_CK    = "ebike_p_scan_bikeUse_ck";// 车型不支持取继续使用

        //single input
        public final static String SCAN_MANUAL_INPUT_FINISH_CK = "ebike_p_num_num_ck";    //完成
        public final static String SCAN_MANUAL_INPUT_LIGHT_CK            = "ebike_p_num_light_ck";    //手电筒

        /**
         * Sends the name only, with no city or time parameters.
         */
        public static void trace(String event) {
            CommonTracker.track(event);
        }

        /**
         * Adds city_id and phone exactly as passed; HashMap accepts nulls, so a null argument
         * becomes a null value rather than being dropped.
         */
        public static void traceWithCityIdAndPhone(String event, String cityId, String phone) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("city_id", cityId);
            extra.put("phone", phone);

            CommonTracker.track(event, extra);
        }

        /**
         * Like traceWithCityIdAndPhone but without the phone key.
         */
        public static void traceWithCityId(String event, String cityId) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("city_id", cityId);

            CommonTracker.track(event, extra);
        }

        /**
         * Adds light_time, the current time as formatted by FormatUtil.getCurrentFormatTime, taken
         * when the call runs.
         */
        public static void traceWithTime(String event) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("light_time", FormatUtil.getCurrentFormatTime());

            CommonTracker.track(event, extra);
        }
    }

    /**
     * Unlock screen and unlock failure events; with no helper here, these names go through
     * BHTrace.trace or another class's helper.
     */
    public static class Unlock {
        public final static String UNLOCK_FAIL_SW = "ebike_p_unlockFail_fail_sw";

        /**
         * Each unlock action has a plain and an unlockfail variant, so the same button is counted
         * separately on the failure page.
         */
        public final static String CUSTOM_SERVICE_CK = "ebike_p_unlock_customService_ck"; //联系客服
        public final static String UNLOCK_FAIL_CUSTOM_SERVICE_CK = "ebike_p_unlockfail_customService_ck"; //开锁失败联系客服

        public final static String REPAIR_CK = "ebike_p_unlock_repair_ck"; //报修
        public final static String UNLOCK_FAIL_REPAIR_CK = "ebike_p_unlockfail_repair_ck"; //开锁失败报修

        public final static String RESET_CK = "ebike_p_unlock_reset_ck"; // 刷新
    }


    /**
     * Events for the vehicle tab of the home screen; like Unlock it has no helper of its own.
     */
    public static class Home {
        public final static String TAB_CK = "ebike_p_home_ebike_ck"; //tab 切换点击

        /**
         * Its string ends in _sw, matching its note as the no-bike dialog display.
         */
        public final static String WINDOW_INFO_NO_BIKE_CK = "ebike_p_home_none_sw"; //车辆tab无车辆弹窗

        public final static String DEPOSIT_CK = "ebike_p_home_deposit_ck"; //车辆tab押金点击

        public final static String PARK_CK = "ebike_p_home_park_ck"; //车辆tab停车点点击

        public final static String RESET_CK =  "ebike_p_home_reset_ck"; //车辆tab reset 点击

        public final static String SCAN_CK =  "ebike_p_home_scan_ck"; //车辆tab scan 点击

        public final static String INTRO_KNOW_CK =  "ebike_p_home_introKnow_ck"; //车辆tab 去了解 点击

        public final static String BANNER_AREA_CK =  "ebike_p_home_infoArea_ck"; //车辆tab area 区域 点击

        public final static String BANNER_BIKE_CARD_CK =  "ebike_p_home_cardEbike_ck"; //车辆tab 车卡片 点击

        public final static String BANNER_CREDIT_CK =  "ebike_p_home_infoCredit_ck"; //车辆tab 借车卡片 点击
    }

    /**
     * Events for real-name identity checks, credit authorization and the authorization result
     * pages.
     */
    public static class Cert {
        //scan cert
        public final static String IDENTIFY_FAIL_AGE_SW = "ebike_p_realname_failAge_sw";//业务判断失败（年龄）
        /**
         * Each business failure reason has its own display event, so the reasons are counted
         * apart.
         */
        public final static String IDENTIFY_FAIL_OVER_TIMES_SW = "ebike_p_realname_failOverTimes_sw";//业务判断失败（超过次数）
        public final static String IDENTIFY_FAIL_OUT_OF_TIME_SW = "ebike_p_realname_failOutTime_sw";//业务判断失败（超过时间）
        public final static String IDENTIFY_FAIL_NOT_MATCH_SW = "ebike_p_realname_failNotMatch_sw";// 证件校验不匹配
        public final static String IDENTIFY_FAIL_WRONG_ID_SW = "ebike_p_realname_failWrongID_sw";// 证件校验失败
        public final static String IDENTIFY_CONFIRM_CK = "ebike_p_realname_confirm_ck"; // 确定
        public final static String IDENTIFY_INSURANCE_LINK_CK = "ebike_p_realname_insurance_ck"; // 链接 保险保障

        //授权
        public final static String AUTHORIZE_GET_INFO_ERROR_SW = "ebike_p_credit_unget_sw";//芝麻信用授权信息获取失败
        public final static String AUTHORIZE_SESAME_LOW_SCORE_SW = "ebike_p_credit_lowerZhimaCredit_sw";//芝麻信用 信用不足
        public final static String AUTHORIZE_SESAME_CK = "ebike_p_credit_zhimaCredit_ck";//芝麻信用授权引导授权
        public final static String AUTHORIZE_RETRY_CK = "ebike_p_credit_tryAgain_ck";//重新授权
        public final static String AUTHORIZE_PAY_DEPOSIT_CK = "ebike_p_credit_payDeposit_ck";//支付押金

        //授权结果
        public final static String AUTH_RESULT_SESAME_CREDIT_SHOW_SW = "ebike_p_creditShow_creditShow_sw";//芝麻 sesame 授权完成
        /**
         * Result events come in two families by page part: constants with SESAME in their name use
         * creditShow strings, the rest use creditComplete.
         */
        public final static String AUTH_RESULT_USE_EBIKE_CK = "ebike_p_creditComplete_useEbike_ck"; //立即使用
        public final static String AUTH_RESULT_SESAME_USE_BIKE_CK = "ebike_p_creditShow_useEbike_ck";//芝麻sesame 授权完成使用车辆点击
        public final static String AUTH_RESULT_AGREEMENT_PROTOCOL_CK = "ebike_p_creditComplete_agreementClick_ck";//芝麻 sesame 借车协议
        public final static String AUTH_RESULT_SESAME_AGREEMENT_PROTOCOL_CK = "ebike_p_creditShow_agreementClick_ck";//芝麻 sesame 借车协议
        public final static String AUTH_RESULT_AGREEMENT_UNSELECT_CK = "ebike_p_creditComplete_agreementTick_ck";//芝麻 sesame 借车协议
        /**
         * Belongs to the creditShow family like the other SESAME constants; it is the agreement
         * tick event on that page.
         */
        public final static String AUTH_RESUTL_SESAME_AGREEMENT_UNSELECT_CK = "ebike_p_creditShow_agreementTick_ck";
        public final static String AUTH_RESULT_SESAME_AGE_PAGE_SW = "ebike_p_creditShow_failAge_sw";//借车年龄超过限制


        /**
         * Sends the name alone, without order or city parameters.
         */
        public static void trace(String event) {
            CommonTracker.track(event);
        }

    }
}
