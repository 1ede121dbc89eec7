/*
 * Holds string constants shared across the module: storage keys for certification, deposit,
 * user-agreement, scanner and unlocking-guide flags, plus a scheme name and an event name. The
 * storage values are the keys data is persisted under, so changing one makes data saved under the
 * old string unreachable.
 */
package com.didi.bike.ebike.biz.constant;

public class Constant {

    /**
     * deposit信息
     */
    public static final String KEY_DEPOSIT_FIRST_PAID_TRIGGER_VOUCHER = "key_deposit_first_paid_trigger_voucher";
    /**
     * 缴纳押金
     */
    public static final String SCHEME_PAY_DEPOSIT = "payDeposit";
    /**
     * 该key用于存放是否已经显示过用户协议弹窗信息。
     */
    public static final String KEY_SHOW_USER_AGREEMENT = "bh_key_show_user_agreement";
    /**
     * 用于判定用户是否已经阅读并接受用户协议。
     */
    public static final String KEY_USER_AGREEMENT_ACCEPTED = "bh_key_user_agreement_accepted";

    public static final String KEY_CERT_SIGN = "bh_key_cert_sign";

    /**
     * The capital S is part of the persisted key; BHCertManager reads and writes the cert state
     * with exactly this string.
     */
    public static final String KEY_CERT_STATE = "bh_key_cert_State";

    public static final String KEY_DEPOSIT_STATE = "bh_key_deposit_state";

    public static final String KEY_NAME = "bh_key_name";
    public static final String KEY_AGE_LIMIT = "bh_key_age_limit";

    public static final String KEY_REAL_NAME = "bh_key_real_name";

    public static final String KEY_CARD_ID = "bh_key_card_id";

    public static final String KEY_SHOW_SCANNER_INSTRUCTION = "bh_key_show_scanner_instruction";

    public static final String KEY_REGION_HISTORY = "bh_key_region_history";

    public static final String KEY_CITY_CONFIG_HISTORY = "bh_key_city_config_history";

    public static final String BH_EVENT_CITY_CONFIG_GET = "bh_event_city_config_get";

    public static final String KEY_NEED_SHOW_UNLOCKING_GUIDE = "bh_key_need_show_unlocking_guide";
    public static final String KEY_SHOW_UNLOCKING_GUIDE_INFO_HASH = "bh_key_unlocking_guide_info_hash";
}
