/*
 * Two-state deposit status: not yet paid, or paid.
 */
package com.didi.bike.ebike.data.cert;

public enum DepositState {
    NotPaid,
    Paid
}
