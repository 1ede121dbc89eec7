// Stand-in for the host's unified pay SDK credit-sign request (billing is a service, not rebuilt).
package com.didi.unifiedPay.component.model;

public class DDCreditParam {
    public String url;
}
