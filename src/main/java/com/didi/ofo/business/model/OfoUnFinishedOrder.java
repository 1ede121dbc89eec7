package com.didi.ofo.business.model;

import org.json.JSONObject;

/**
 * The user's unfinished order, if any: its number, or none when the body holds no "orderNo".
 */
public class OfoUnFinishedOrder extends OfoBaseObject {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        orderNo = jsonObject.optString("orderNo");
    }
}
