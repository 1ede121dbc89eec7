package com.didi.bike.htw.data.order;

/**
 * Client-side ride phase, from Order.getState(). Pay covers both the NONE and UNPAID pay codes;
 * PayClose is a finished order with any other pay code, or a closed one.
 */
public enum State {
    None,
    Unlocking,
    Timeout,
    Riding,
    Pay,
    Paid,
    PayClose
}
