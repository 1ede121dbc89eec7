// Stand-in for the host's unified pay SDK pay request (billing is a service, not rebuilt).
package com.didi.unifiedPay.component.model;

import java.io.Serializable;

public class PayParam implements Serializable {
    public String outTradeId;
    public String outToken;
    public String sign;
    public String signType;
    public String bizContent;
    public String wxAppid;
}
