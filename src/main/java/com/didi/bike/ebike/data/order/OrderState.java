/*
 * Package-private mapping from order status codes to constants; fromCode scans every value and
 * returns None, never null, for any code that doesn't match.
 */
package com.didi.bike.ebike.data.order;

import android.support.annotation.NonNull;

enum OrderState {
    None(-1),
    NEW(0),
    FAIL(1),
    RIDING(2),
    LOCK_TEMP(3),
    LOCKING(4),
    LOCKED(5);

    public final int code;
    OrderState(int code) {
        this.code = code;
    }

    @NonNull
    public static OrderState fromCode(int code) {
        for(OrderState orderState : OrderState.values()) {
            if (orderState.code == code) {
                return orderState;
            }
        }

        return None;
    }
}
