/*
 * Gives each page named in the comments below a fixed integer code, read through getValue.
 */
package com.didi.bike.ebike.data.market;

public enum OperationPositionEnum {
    APP_HOME_PAGE(1),//app首页
    DEPOSIT_PAID_PAGE(2),//免押详情页/押金支持页
    HOME_INFORMATION_FLOW(3);//首页信息流页面

    int value;

    OperationPositionEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
