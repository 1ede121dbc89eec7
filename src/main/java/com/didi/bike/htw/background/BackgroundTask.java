/*
 * Lifecycle for order-bound background work: onCreate, then start with an order, then onDestroy.
 */
package com.didi.bike.htw.background;

import android.content.Context;

import com.didi.bike.htw.data.order.Order;

public interface BackgroundTask {
    void onCreate(Context context);

    void start(Order order);

    void onDestroy();
}
