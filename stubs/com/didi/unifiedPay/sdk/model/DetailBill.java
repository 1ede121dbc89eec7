// Stand-in for the host's unified pay SDK bill details (billing is a service, not rebuilt).
package com.didi.unifiedPay.sdk.model;

public class DetailBill {
    public DeductionInfo[] deductions;
}
