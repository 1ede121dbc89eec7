/*
 * Holds one payment option for display: drawable and string resource ids set by the constructor,
 * plus a selection flag and a type that callers assign.
 */
package com.didi.bike.ebike.data.pay;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class PayMethod {

    /**
     * icon
     */
    @DrawableRes
    public int icon;

    /**
     * 名字
     */
    @StringRes
    public int name;

    /**
     * 是否选中
     */
    public boolean selected;

    public int type;

    public PayMethod(@DrawableRes int icon, @StringRes int name) {
        this.icon = icon;
        this.name = name;
    }

}
