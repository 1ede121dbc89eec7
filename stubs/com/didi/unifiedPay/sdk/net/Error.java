// Stand-in for the host's unified pay SDK error (billing is a service, not rebuilt).
package com.didi.unifiedPay.sdk.net;

public class Error {
    public String msg;
}
