/*
 * Public mapping from pay status codes to constants; fromCode returns the match or NONE, whose
 * code 0 also stands in for a missing pay status.
 */
package com.didi.bike.ebike.data.order;

import android.support.annotation.NonNull;

public enum PayState {
    NONE(0),
    UNPAID(1),
    PAYED(2),
    CLOSE(3),
    REFUNDING(4),
    REFUNDED(5);

    public final int code;
    PayState(int code) {
        this.code = code;
    }

    @NonNull
    public static PayState fromCode(int code) {
        for(PayState payState : PayState.values()) {
            if (payState.code == code) {
                return payState;
            }
        }

        return NONE;
    }
}
