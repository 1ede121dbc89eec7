// Stand-in for the host's unified pay SDK voucher deduction (billing is a service, not rebuilt).
package com.didi.unifiedPay.sdk.model;

public class DeductionInfo {
    public int status;
    public double cost;
    public String name;
    public String deduction;
}
