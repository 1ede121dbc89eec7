/*
 * String names for interrupt screens; the redirect fragment resolves each name to a registered
 * component, and the presenter asks for "loading" by this value.
 */
package com.didi.bike.components.interrupt;

public class InterruptViewType {
    public static final String Bluetooth = "bluetooth";
    public static final String CommonError = "common_error";
    public static final String Confirm = "confirm";
    public static final String Deposit = "deposit";
    public static final String HKAuth = "hk_auth";
    public static final String Loading = "loading";
    public static final String Location = "location";
    public static final String OrderRecover = "order_recover";
    public static final String Qualify = "qualify";
    public static final String Repair = "repair";
    public static final String UserAgreement = "user_agreement";
}
