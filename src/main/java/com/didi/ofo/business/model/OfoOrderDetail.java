/*
 * Fills one order's detail from a JSON object, reading each field with a default when its key is
 * missing, and turns the "path" array into points that carry only latitude and longitude.
 */
package com.didi.ofo.business.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail of one order, as the order detail request answers it.
 */
public class OfoOrderDetail extends OfoDidiBaseObject {
    public int status;
    public String packetId;
    public int classify;
    public double discountAmounts;
    public double distance;
    public double money;
    public String bicycleNo;
    public String password;
    public int repairTime;
    public long unlockTime;
    /**
     * Starts empty, so an answer without a path leaves an empty list rather than null.
     */
    public List<OfoGpsPoint> path = new ArrayList<>();
    public String outTradeId;
    public double startLat;
    public double startLng;
    public double endLat;
    public double endLng;
    public String payment;
    public int gsmlock;
    public int lockType;
    public int isRedPacketArea;
    public String redPacketNotice;
    public int isLastFreePledge;

    @Override
    protected void parse(JSONObject json) {
        // With org.json, a missing or non-numeric key gives 0 here, and optString gives an empty
        // string.
        status = json.optInt("status");
        packetId = json.optString("packetId");
        classify = json.optInt("classify");
        discountAmounts = json.optDouble("discountAmounts", 0);
        distance = json.optDouble("distance", 0);
        money = json.optDouble("money", 0);
        bicycleNo = json.optString("bicycleNo");
        password = json.optString("password");
        repairTime = json.optInt("repairTime");
        unlockTime = json.optLong("unlockTime");
        outTradeId = json.optString("outTradeId");
        startLat = json.optDouble("startLat", 0);
        startLng = json.optDouble("startLng", 0);
        endLat = json.optDouble("endLat", 0);
        endLng = json.optDouble("endLng", 0);
        payment = json.optString("payment");
        gsmlock = json.optInt("gsmlock");
        // Defaults to 1, the mechanical lock, unlike the other ints, which default to 0.
        lockType = json.optInt("lockType", 1);
        isRedPacketArea = json.optInt("isRedPacketArea");
        redPacketNotice = json.optString("redPacketNotice");
        isLastFreePledge = json.optInt("isLastFreePledge");
        JSONArray points = json.optJSONArray("path");
        // The null check in the loop guard lets an answer without a "path" array skip the loop.
        for (int i = 0; points != null && i < points.length(); i++) {
            JSONObject point = points.optJSONObject(i);
            OfoGpsPoint gpsPoint = new OfoGpsPoint();
            // No default is given, so a missing coordinate becomes NaN rather than 0; accuracy,
            // speed and altitude are not read and stay 0.
            gpsPoint.latitude = point.optDouble("latitude");
            gpsPoint.longitude = point.optDouble("longitude");
            path.add(gpsPoint);
        }
    }
}
