/*
 * Carries the token and order id that are posted as JSON to end a ride.
 */
package com.didi.ofo.business.net.request;

/**
 * Ends an order.
 */
public class OfoEndOrderRequest implements OfoRequest {
    public String ofoToken;
    public String ofoOrderId;

    @Override
    public String getPath() {
        return "/ofo/endOrder";
    }
}
