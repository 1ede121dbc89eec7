/*
 * Client-side order phase that Order.getState derives from the status codes.
 */
package com.didi.bike.ebike.data.order;

public enum State {
    None,
    Unlocking,
    Timeout,
    Riding,
    TempLock,
    Locking,
    Pay,
    Paid,
    Closed
}
