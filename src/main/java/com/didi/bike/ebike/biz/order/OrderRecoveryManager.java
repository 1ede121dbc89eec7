/*
 * Holder singleton that asks BHOrderManager for an order to recover, using the application
 * context, and forwards either the order or the failure to an optional Callback.
 */
package com.didi.bike.ebike.biz.order;

import android.content.Context;

import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.map.net.AppContextHolder;

public class OrderRecoveryManager {
    private OrderRecoveryManager() {
    }

    private static class SingletonHolder {
        static OrderRecoveryManager instance = new OrderRecoveryManager();
    }

    public static OrderRecoveryManager getInstance() {
        return OrderRecoveryManager.SingletonHolder.instance;
    }

    public interface Callback {
        void onSuccess(Order order);
        void onFail();
    }

    /**
     * If callback is null, both the result and the failure are discarded.
     */
    public void checkRecovery(final Callback callback) {
        BHOrderManager.getInstance().requestRecoveryOrder(AppContextHolder.getAppContext(), new BHOrderManager.RecoveryCallback() {
            @Override
            public void onRecoveryOrderGet(Order order) {
                if (callback != null) {
                    callback.onSuccess(order);
                }
            }

            @Override
            public void onFail() {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    public void doRecovery(final Context context, final Order order) {
    }
}
