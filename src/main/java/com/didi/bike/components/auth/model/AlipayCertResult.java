package com.didi.bike.components.auth.model;

/**
 * What the credit certification hands back on its callback address (its "params" and "sign"
 * query values); the auth presenters send it on to the server as JSON.
 */
public class AlipayCertResult {
    public String params;
    public String sign;

    public AlipayCertResult(String params, String sign) {
        this.params = params;
        this.sign = sign;
    }
}
