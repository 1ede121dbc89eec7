// Stand-in for the host framework's pay-entrance modes (host app not here).
package com.didi.onecar.component.payentrance.view;

public enum Mode {
    NoStateView, NormalPay, EvaluatedUnpay, FinishPay, CashPayed, ClosePay
}
