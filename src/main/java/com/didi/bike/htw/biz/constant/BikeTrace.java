/*
 * Sends analytics events through CommonTracker, with the event names grouped into nested classes
 * by feature: scanning, certification, the order process, Bluetooth, home, the waiting page,
 * unlocking, other events and keep-alive. A caller picks one of the name constants and passes it
 * to a static helper in the same group. Some helpers send the bare name, some add one integer or
 * string, and the PROCESS and Bluetooth helpers also read the current order from the
 * BikeOrderManager singleton to attach order, vehicle and supplier fields. Nothing is stored here,
 * so each call reflects whatever order the manager holds at that moment.
 */
package com.didi.bike.htw.biz.constant;

import android.os.Build;

import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.HTWOrderExtraInfo;
import com.didi.onecar.business.common.tracking.CommonTracker;

import java.util.HashMap;
import java.util.Map;

public class BikeTrace {


    /**
     * Sends the name with no parameters. This suits any constant whose event needs no extra data.
     */
    public static void trace(String eventName) {
        CommonTracker.trackEvent(eventName);
    }

    /**
     * 二维码 / 条码扫码模块
     */
    public static class Scan {

        /**
         * 扫码成功
         */
        public final static String SCAN_SUCCESS = "bike_sm_succ";

        /**
         * 扫码失败
         */
        public final static String SCAN_TIMEOUT = "bike_sm_fail";

        /**
         * 城市未开通
         */
        public final static String NOT_OPEN = "bike_htw_unopencity";

        public final static String NOT_OUT_BIKE = "bike_htw_nobike";

        /**
         * Behaves the same as the outer trace; the name is sent with no parameter map.
         */
        public static void trace(String eventName) {
            CommonTracker.trackEvent(eventName);
        }
    }

    /**
     * 实名认证业务
     */
    public static class CERT {

        /**
         *  实名认证入口点击
         */
        public final static String CERT_DIDI_CK = "bike_didicertification_ck";

        /**
         *  实名认证入口展示
         */
        public final static String CERT_DIDI_SW = "bike_didicertification_sw";

        /**
         *  实名认证完成点击
         */
        public final static String CERT_DIDI_FINISH_CK = "bike_didicertification_finish_ck";

        /**
         *  实名认证完成展示
         */
        public final static String CERT_DIDI_FINISH_SW = "bike_didicertification_finish_sw";

        /**
         *  实名认证失败展示
         */
        public final static String CERT_DIDI_FAIL = "bike_didicertification_fail";

        /**
         *  芝麻认证入口点击
         */
        public final static String CERT_SESAME_CK = "bike_certification_ck";

        /**
         *  芝麻认证入口展示
         */
        public final static String CERT_SESAME_SW = "bike_certification_sw";

        /**
         * Follows the same _ck click and _sw show pairing as the sesame entry events above, here
         * for the finish step.
         */
        public final static String CERT_SESAME_FINISH_CK = "bike_certification_finish_ck";

        public final static String CERT_SESAME_FINISH_SW = "bike_certification_finish_sw";

        public final static String CERT_DIDI_HK_CERT_CK = "bike_didicertificationo_ck";

        public final static String CERT_DIDI_HK_CERT_SW = "bike_didicertificationo_sw";

        public final static String CERT_DELETE_ACCOUNT_CK = "bike_safe_logoff_ck";


        /**
         * Each of the four helpers in this group builds a new one-entry map and differs only in
         * the key it uses: certStatus, type, reason or level. For example,
         * traceStatus(CERT_DIDI_SW, 2) sends {certStatus=2}. None of them reads order data.
         */
        public static void traceStatus(String eventName, int certStatus) {
            Map<String, Object> params = new HashMap<>();
            params.put("certStatus", certStatus);
            CommonTracker.trackEventWithParams(eventName, params);
        }

        /**
         * The int is stored under "type", so a click on option 1 sends {type=1}.
         */
        public static void traceClick(String eventName, int type) {
            Map<String, Object> params = new HashMap<>();
            params.put("type", type);
            CommonTracker.trackEventWithParams(eventName, params);
        }

        /**
         * The failure cause goes under "reason", which keeps it separate from the "type" key used
         * for clicks.
         */
        public static void traceFail(String eventName, int reason) {
            Map<String, Object> params = new HashMap<>();
            params.put("reason", reason);
            CommonTracker.trackEventWithParams(eventName, params);
        }

        /**
         * The completion result goes under "level".
         */
        public static void traceDone(String eventName, int level) {
            Map<String, Object> params = new HashMap<>();
            params.put("level", level);
            CommonTracker.trackEventWithParams(eventName, params);
        }
    }

    /**
     * order 页面
     */
    public static class PROCESS {

        //解锁弹框展示
        public final static String UNLOCK_SW = "bike_locking_tab_sw";

        //解锁弹框点击
        public final static String UNLOCK_CK = "bike_locking_tab_ck";

        /**
         * 进入骑行
         */
        public final static String RIDING_SW = "bike_driverCard_sw";

        /**
         * 引导结束骑行
         */
        public final static String RIDING_CK = "bike_driverCard_ck";

        /**
         * end 弹框展示
         */
        public final static String END_SW = "bike_end_sw";

        /**
         * end 弹框点击
         */
        public final static String END_CK = "bike_end_ck";

        /**
         * 支付弹框展示
         */
        public final static String PAY_SHOW = "bike_pay_sw";

        /**
         * 支付弹框点击
         */
        public final static String PAY_CK = "bike_pay_ck";

        /**
         * 账单支付弹框展示
         */
        public final static String PAY_BILL_SHOW = "bike_bill_espense_sw";

        /**
         * 账单弹框点击
         */
        public final static String PAY_BILL_CK = "bike_bill_espense_ck";


        /**
         * 解锁失败弹框展示
         */
        public final static String UNLOCK_FAIL_SW = "bike_unlock_tab_sw";

        /**
         * 解锁失败弹框点击
         */
        public final static String UNLOCK_FAIL_CK = "bike_unlock_tab_ck";


        /***
         * 解锁成功弹框展示
         */
        public final static String UNLOCK_SUCCEED_SW = "bike_lock_tab_sw";

        /**
         * 解锁成功弹框点击
         */
        public final static String UNLOCK_SCUUEED_CK = "bike_lock_tab_ck";

        /**
         * 退出解锁弹窗
         */
        public final static String BT_EXIT_UNLOCK_VIEW = "bike_exit_unlock_view";

        /**
         * 解锁超时
         */
        public final static String UNLOCK_TIMEOUT = "bike_unlock_remote_timeout";


        /**
         * Attaches order context but fires only when BikeOrderManager has a current order. If
         * getOrder() returns null, the map is never sent and the event is lost. With an order, oid
         * is sent as a string and vehicle_id is the order's bikeId.
         */
        public static void trace(String eventName) {
            Map<String, Object> params = new HashMap<>();
            if (null != BikeOrderManager.getInstance().getOrder()) {
                long orderId = BikeOrderManager.getInstance().getOid();
                params.put("oid", String.valueOf(orderId));
                params.put("vehicle_id", BikeOrderManager.getInstance().getOrder().bikeId);
                // Extra info is looked up by the same oid. When it is absent, bike_supplier and
                // require_level are left out and the other fields are still sent.
                HTWOrderExtraInfo extraInfo = BikeOrderManager.getInstance().getExtra(orderId);
                if (null != extraInfo) {
                    params.put("bike_supplier", extraInfo.bikeSupplier);
                    params.put("require_level", extraInfo.requireLevel);
                }
                // This call sits inside the order check, unlike in traceClick, so events from this
                // helper are not recorded before an order exists.
                CommonTracker.trackEventWithParams(eventName, params);
            }
        }

        /**
         * Unlike trace above, this always sends. With no current order the map holds only type,
         * for example {type=3}. With an order it also carries oid, vehicle_id and, when extra info
         * exists, bike_supplier and require_level.
         */
        public static void traceClick(String eventName, int type) {
            Map<String, Object> params = new HashMap<>();
            params.put("type", type);

            if (null != BikeOrderManager.getInstance().getOrder()) {
                long orderId = BikeOrderManager.getInstance().getOid();
                params.put("oid", String.valueOf(orderId));
                params.put("vehicle_id", BikeOrderManager.getInstance().getOrder().bikeId);
                HTWOrderExtraInfo extraInfo = BikeOrderManager.getInstance().getExtra(orderId);
                if (null != extraInfo) {
                    params.put("bike_supplier", extraInfo.bikeSupplier);
                    params.put("require_level", extraInfo.requireLevel);
                }
            }
            // Placed outside the order check so that clicks are counted even with no order.
            CommonTracker.trackEventWithParams(eventName, params);
        }
    }

    /**
     * 蓝牙业务
     */
    public static class Bluetooth {

        public final static String BT_SCAN_START = "bike_bluetooth_scan_start";//蓝牙扫描开始

        public final static String BT_SCAN_SUCCEED = "bike_bluetooth_scan_succeed";//蓝牙发现目标车辆

        public final static String BT_SCAN_FAIL = "bike_bluetooth_scan_fail";//蓝牙发现目标车辆超时

        public final static String BT_CONNECT_START = "bike_bluetooth_connect_start";//判定为目标车辆

        public final static String BT_CONNECT_SUCCEED = "bike_bluetooth_connect_succeed";//连接成功

        public final static String BT_CONNECT_FAIL = "bike_bluetooth_connect_fail";//连接失败

        public final static String BT_OPEN_LOCK_START = "bike_bluetooth_openlock_start";//开锁指令开始

        public final static String BT_OPEN_LOCK_SUCCEED = "bike_bluetooth_openlock_succeed";//开锁指令成功

        public final static String BT_OPEN_LOCK_FAIL = "bike_bluetooth_openlock_fail";//开锁指令失败

        public final static String BT_DIRECATLY_CONNECTLY_STASRT = "bike_bluetooth_dir_connect_start";//蓝牙直连开始

        public final static String BT_DIRECATLY_CONNECTLY_SUCCEED = "bike_bluetooth_dir_connect_succeed";//蓝牙直连成功


        public final static String BT_PRE_SCAN_HINT = "bike_bluetooth_prescan_hit";//预加载命中

        public final static String BT_KEEPALIVE_CLOSE_ORDER = "bike_bluetooth_keep_alive_close_order";//保活关单

        public final static String BT_SCAN_CLOSE_ORDER = "bike_bluetooth_close_order";//正常关单

        public final static String BT_ASSIST_REPORT = "bike_assist_report_succeed";//骑行回传成功

        public final static String BT_UNLOCK_START = "bike_bluetooth_unlock_process_start";//开始开锁流程

        public final static String BT_CALL_TWICE = "bike_bluetooth_call_twice";//二次调用


        /**
         * Reports a Bluetooth step with an error code. A code of 0 means no error and adds no
         * ble_error key. For example, trace(BT_CONNECT_FAIL, 133) adds ble_error=133, while
         * trace(BT_SCAN_START, 0) does not. With a current order, this overload names the id
         * order_id rather than PROCESS's oid, and it is the only helper that adds lock_type. A
         * call with two arguments resolves to this overload and one with three to the timing
         * overload below.
         */
        public static void trace(String eventName, int errorCode) {
            Map<String, Object> params = new HashMap<>();
            // Zero is treated as "no error", so a real error code of 0 could not be reported.
            if (0 != errorCode) {
                params.put("ble_error", errorCode);
            }
            if (null != BikeOrderManager.getInstance().getOrder()) {
                long orderId = BikeOrderManager.getInstance().getOid();
                params.put("order_id", String.valueOf(orderId));
                params.put("vehicle_id", BikeOrderManager.getInstance().getOrder().bikeId);
                params.put("lock_type", BikeOrderManager.getInstance().getOrder().lockType);

                HTWOrderExtraInfo extraInfo = BikeOrderManager.getInstance().getExtra(orderId);
                if (null != extraInfo) {
                    params.put("bike_supplier", extraInfo.bikeSupplier);
                    params.put("require_level", extraInfo.requireLevel);
                }
            }
            // Always added, order or not: Build.DISPLAY is the device's build ID string meant for
            // display.
            params.put("user_phone_system", Build.DISPLAY);
            CommonTracker.trackEventWithParams(eventName, params);
        }


        /**
         * Reports timings. Each duration is sent only when it is greater than 0, so zero or
         * negative values are left out. For example, trace(e, 0, 1500) sends total_time=1500 and
         * no ble_spend_time. The order fields match the error-code overload except that lock_type
         * is not sent.
         */
        public static void trace(String eventName, long bleSpendTime, long clickSpendTime) {
            Map<String, Object> params = new HashMap<>();
            if (clickSpendTime > 0) {
                params.put("total_time", clickSpendTime);
            }
            if (bleSpendTime > 0) {
                params.put("ble_spend_time", bleSpendTime);
            }
            if (null != BikeOrderManager.getInstance().getOrder()) {
                long orderId = BikeOrderManager.getInstance().getOid();
                params.put("order_id", String.valueOf(orderId));
                params.put("vehicle_id", BikeOrderManager.getInstance().getOrder().bikeId);
                HTWOrderExtraInfo extraInfo = BikeOrderManager.getInstance().getExtra(orderId);
                if (null != extraInfo) {
                    params.put("bike_supplier", extraInfo.bikeSupplier);
                    params.put("require_level", extraInfo.requireLevel);
                }
            }
            params.put("user_phone_system", Build.DISPLAY);
            CommonTracker.trackEventWithParams(eventName, params);
        }
    }


    /**
     * Holds event names only and has no send method of its own.
     */
    public static class HOME {

        //banner 引导点击
        public final static String BANNER_Q_CK = "bike_homepage_tips_ck";

        //banner 引导展示
        public final static String BANNER_Q_SW = "bike_homepage_tips_sw";

        //高频扫码入口点击
        public final static String SCAN_CK = "bike_homepage_ultab_ck";

        //tab 点击
        public final static String TAB_CK = "bike_tab_ck";

        public final static String NO_POSITION = "bike_no_position_error";

    }


    public static class MIDDLE {

        //等待页面展示
        public final static String MIDDLE_SHOW = "bike_loading_sw";

        //蓝牙异常展示
        public final static String MIDDLE_BT_SHOW = "bike_loading_bluetoothandroid_sw";

        //蓝牙异常按钮点击
        public final static String MIDDLE_BT_CK = "bike_loading_bluetoothandroid_ck";

        /**
         * 车辆报修中页面展示
         */
        public final static String MIDDLE_REPAIR_SW = "bike_loading_repair_sw";

        /**
         * 车辆报修中页面点击
         */
        public final static String MIDDLE_REPAIR_CK = "bike_loading_repair_ck";

        /**
         * 欠费页面展示
         */
        public final static String MIDDLE_OFOUNPAID_SHOW = "bike_loading_ofounpaid_sw";

        /**
         * 欠费页面点击
         */
        public final static String MIDDLE_OFOUNPAID_CK = "bike_loading_ofounpaid_ck";


        /**
         * 未认证页面展示
         */
        public final static String MIDDLE_UNAUTH_SHOW = "bike_loading_unauth_sw";

        /**
         * 未认证页面点击
         */
        public final static String MIDDLE_UNAUTH_CK = "bike_loading_unauth_ck";

        /**
         * Sends only the type value and, unlike PROCESS.traceClick, attaches no order fields.
         */
        public static void traceClick(String eventName, int type) {
            Map<String, Object> params = new HashMap<>();
            params.put("type", type);
            CommonTracker.trackEventWithParams(eventName, params);
        }
    }

    /**
     * 解锁异常的埋点
     */
    public static class Unlock {

        /**
         * 解锁成功
         */
        public final static String UNLOCK_SUCCESS = "bike_unlock_succ";

        /**
         * 解锁失败
         */
        public final static String UNLOCK_FAIL = "bike_unlock_fail";

        /**
         * 解锁确认失败
         */
        public final static String CONFIRM_FAIL = "bike_conf_fail";

        /**
         * 解锁确认
         */
        public final static String CONFIRM_SUCCESS = "bike_conf_succ";

        /**
         * Sends the name alone, so no order id or error detail travels with unlock results.
         */
        public static void trace(String eventName) {
            CommonTracker.trackEvent(eventName);
        }
    }

    public static class OTHERS {

        /**
         * sid生成异常
         */
        public final static String CONTEXT_SID_ERROR = "bike_sid_error";

        /**
         * The sid is put into the map exactly as given, without any check.
         */
        public static void trace(String eventName, String sid) {
            Map<String, Object> params = new HashMap<>();
            params.put("sid", sid);
            CommonTracker.trackEventWithParams(eventName, params);
        }
    }

    /**
     * Holds event names only, with no helper. START and END mark the two ends of the keep-alive
     * service's run.
     */
    public static class KEEP_ALIVE {
        public final static String KEEP_ALIVE_START = "bike_keep_alive_service_start";

        public final static String KEEP_ALIVE_STICKY_START = "bike_keep_alive_sticky_succeed"; //粘性service调用

        public final static String KEEP_ALIVE_JOB_SUCCEED = "bike_job_service_call_succeed";//job service调用

        public final static String KEEP_ALIVE_END = "bike_keep_alive_service_end";
    }
}
