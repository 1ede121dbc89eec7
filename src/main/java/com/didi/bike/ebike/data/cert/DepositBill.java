package com.didi.bike.ebike.data.cert;

import com.didi.bike.ebike.data.payment.Bill;

/**
 * Reply of bh.t.d.getDepositBill: the signed bill that the unified pay cashier takes.
 */
public class DepositBill extends Bill {
}
