// Stand-in for the host's unified pay SDK bill answer (billing is a service, not rebuilt).
package com.didi.unifiedPay.sdk.model;

public class PayInfo {
    /** 1 unpaid, 3 paid (the statuses the pay entrance reads). */
    public int payStatus;
    public String outTradeId;
    public BasicBill billBasic;
    public DetailBill billDetail;
}
