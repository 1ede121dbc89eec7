// Stand-in for the host's unified pay SDK bill action (billing is a service, not rebuilt).
package com.didi.unifiedPay.sdk.model;

public class ActionType {
    public int type;
    public String name;
    public String url;
}
