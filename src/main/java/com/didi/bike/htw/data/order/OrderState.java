package com.didi.bike.htw.data.order;

import android.support.annotation.NonNull;

/**
 * Server order codes. None (-1) stands for "no order" and is not a server code.
 */
enum OrderState {
    None(-1),
    NEW(0),
    CANCEL(1),
    BEGIN(2),
    FINISH(3),
    CLOSE(4);

    /**
     * completeType of an order that the server ended because the lock did not open in time.
     */
    static final int COMPLETE_TYPE_UNLOCK_TIMEOUT = 1;

    public final int code;

    OrderState(int code) {
        this.code = code;
    }

    /**
     * A finished order that ended by unlock timeout counts as CANCEL.
     */
    @NonNull
    public static OrderState fromCode(int code, int completeType) {
        if (code == FINISH.code && completeType == COMPLETE_TYPE_UNLOCK_TIMEOUT) {
            return CANCEL;
        }
        for (OrderState orderState : values()) {
            if (orderState.code == code) {
                return orderState;
            }
        }
        return None;
    }
}
