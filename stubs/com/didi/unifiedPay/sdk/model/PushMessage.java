// Stand-in for the host's unified pay SDK bill push (billing is a service, not rebuilt).
package com.didi.unifiedPay.sdk.model;

public class PushMessage {
    public String oid;
}
