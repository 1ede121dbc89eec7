/*
 * String key constants shared across the module; each is a plain literal with no logic.
 */
package com.didi.bike.htw.data.common;

public class Constant {
    public static final String KEY_SHOW_USER_AGREEMENT = "key_htw_show_user_agreement";
    public static final String KEY_TIME_DIFF = "key_time_diff";
    public static final String KEY_CONFIRM_RESULT = "key_confirm_result";
    public static final String KEY_ = "key_htw_show_user_agreement";
}
