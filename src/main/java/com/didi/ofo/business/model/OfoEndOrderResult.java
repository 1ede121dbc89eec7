package com.didi.ofo.business.model;

import org.json.JSONObject;

/**
 * The answer of ending an order: the trade to pay, or a repair order with nothing to pay.
 */
public class OfoEndOrderResult extends OfoDidiBaseObject {
    public int isRepairOrder;
    public int needPay;
    public String outTradeId;
    public double distance;
    /** Seconds from the unlock to the end. */
    public long unlockTime;
    public double redPacketAmount;
    public int isSpecialAct;

    @Override
    protected void parse(JSONObject json) {
        isRepairOrder = json.optInt("isRepairOrder");
        needPay = json.optInt("needPay");
        outTradeId = json.optString("outTradeId");
        distance = json.optDouble("distance", 0);
        unlockTime = json.optLong("unlockTime");
        redPacketAmount = json.optDouble("redPacketAmount", 0);
        isSpecialAct = json.optInt("isSpecialAct");
    }
}
