/*
 * Wraps one private SharedPreferences file, fetched on each call through the application context,
 * that holds the order number the route recorder works for and the flags the login facade sets.
 */
package com.didi.ofo.business.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.onecar.base.AppContextHolder;

/**
 * The ofo business's saved settings.
 */
public final class OfoPreferences {
    private static final OfoPreferences INSTANCE = new OfoPreferences();
    private static final String KEY_ROUTE_RECORD_ORDER_NO = "route_record_order_no";

    public static OfoPreferences getInstance() {
        return INSTANCE;
    }

    private OfoPreferences() {
    }

    private SharedPreferences preferences() {
        return AppContextHolder.getContext().getSharedPreferences("ofo_preferences", Context.MODE_PRIVATE);
    }

    /**
     * The order whose positions the recorded route file holds.
     */
    public String getRouteRecordOrderNo() {
        // Null while no order has been saved.
        return preferences().getString(KEY_ROUTE_RECORD_ORDER_NO, null);
    }

    public void setRouteRecordOrderNo(String orderNo) {
        // apply() updates the value in memory at once and writes it to disk in the background.
        preferences().edit().putString(KEY_ROUTE_RECORD_ORDER_NO, orderNo).apply();
    }

    /**
     * Package-private, so only classes of this package can set these flags.
     */
    void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
