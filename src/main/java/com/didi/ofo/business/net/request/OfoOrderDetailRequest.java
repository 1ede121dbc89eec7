package com.didi.ofo.business.net.request;

/**
 * Asks for the detail of an order; mapType names the coordinates of the path wanted.
 */
public class OfoOrderDetailRequest implements OfoRequest {
    public String orderNo;
    public String mapType;
    public String token;

    @Override
    public String getPath() {
        return "/ofo/orderDetail";
    }
}
