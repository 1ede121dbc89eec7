package com.didi.bike.components.auth.model;

/**
 * 认证页面状态
 */
public interface AuthPageState {
    /**
     * 弹出内地认证页
     */
    int SHOW_MAINLAND_CARDID_STATE = 1;
    /**
     * 弹出港澳台页
     */
    int SHOW_HK_CARDID_STATE = 1 << 1;
    /**
     * 认证成功
     */
    int SHOW_AUTH_SUCCESS_STATE = 3;
    /**
     * 认证失败
     */
    int SHOW_AUTH_FAILED_STATE = 5;
    /**
     * 弹出押金页
     */
    int SHOW_DEPOSIT_STATE = 4;
    /**
     * 认证提交成功
     */
    int SHOW_SUBMIT_SUCCESS_STATE = 6;
    /**
     * 认证提交失败
     */
    int SHOW_SUBMIT_FAILED_STATE = 7;
    /**
     * 押金
     */
    int AUTH_METHOD_DEPOSIT = 0;
    /**
     * 芝麻信用
     */
    int AUTH_METHOD_SESAME = 1;
    /**
     * 滴滴认证
     */
    int AUTH_METHOD_DIDI = 2;
    /**
     * 认证类型的键
     */
    String KEY_TYPE = "key_auth_type";
}
