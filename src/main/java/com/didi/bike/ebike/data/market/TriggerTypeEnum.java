package com.didi.bike.ebike.data.market;

/**
 * Sent as triggerType; send getValue(), never the ordinal.
 */
public enum TriggerTypeEnum {
    START_APP(1),//app启动
    DEPOSIT_FIRST_PAID(2),//首次支付押金
    PAID_GIFT(3);//支付后分享红包

    int value;

    TriggerTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
