/*
 * Holds a ride order's fields behind getters and setters and derives three answers from the unlock
 * info attached to it: whether this is the last ride without deposit, which lock the bike has, and
 * whether that lock is offline. Each derived check answers false, or lock type 1, while unlockInfo
 * is null, so callers may ask before the unlock has answered. The bus trip is taken once, when the
 * order object is built.
 */
package com.didi.ofo.business.model;

import java.io.Serializable;
import java.util.List;

/**
 * The order of a ride, kept in the host's order store while its pages show. Status 10 waits for
 * the unlock, 11 rides, any other has ended.
 */
public class OfoOrder implements Serializable {
    /**
     * Null until the unlock is known; it is set through setUnlockInfo or directly, since the field
     * is public.
     */
    public OfoUnlockInfo unlockInfo;

    private String oid;
    private int status;
    private String packetId;
    private int classify;
    private double discountAmounts;
    private double distance;
    private double money;
    private String bicycleNo;
    private String password;
    private int repairTime;
    private long unlockTime;
    private List<OfoGpsPoint> path;
    private String outTradeId;
    private double startLat;
    private double startLng;
    private double endLat;
    private double endLng;
    private boolean histroy;
    /**
     * Only an amount above zero counts as a red packet in hasRedPacket.
     */
    private double redPacketAmount;
    /**
     * Kept as an int; isSpecialAct() treats only exactly 1 as true, so 0 or 2 both read as false.
     */
    private int isSpecialAct;
    /** The bus trip the ride was taken on, if any, at the time the order is made. */
    private BikeBusProtocolData busData = BikeBusProtocolData.protocolData;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public void setDiscountAmounts(double discountAmounts) {
        this.discountAmounts = discountAmounts;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setBicycleNo(String bicycleNo) {
        this.bicycleNo = bicycleNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRepairTime(int repairTime) {
        this.repairTime = repairTime;
    }

    public void setUnlockTime(long unlockTime) {
        this.unlockTime = unlockTime;
    }

    public long getUnlockTime() {
        return unlockTime;
    }

    /**
     * Returns the list itself, not a copy, so a caller's changes change this order's path.
     */
    public List<OfoGpsPoint> getPath() {
        return path;
    }

    public void setPath(List<OfoGpsPoint> path) {
        this.path = path;
    }

    public String getOutTradeId() {
        return outTradeId;
    }

    public void setOutTradeId(String outTradeId) {
        this.outTradeId = outTradeId;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public void setUnlockInfo(OfoUnlockInfo unlockInfo) {
        this.unlockInfo = unlockInfo;
    }

    /**
     * True for an order opened from the trip history.
     */
    public boolean isHistroy() {
        return histroy;
    }

    public void setHistroy(boolean histroy) {
        this.histroy = histroy;
    }

    public void setRedPacketAmount(double redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    public double getRedPacketAmount() {
        return redPacketAmount;
    }

    /**
     * For example 0.0 or -1.5 means no red packet, 0.01 means one.
     */
    public boolean hasRedPacket() {
        return redPacketAmount > 0;
    }

    public void setIsSpecialAct(int isSpecialAct) {
        this.isSpecialAct = isSpecialAct;
    }

    public boolean isSpecialAct() {
        return isSpecialAct == 1;
    }

    public boolean isLastFreeDeposit() {
        // A missing unlockInfo and any flag other than 1 both read as false.
        return unlockInfo != null && unlockInfo.isLastFreePledge == 1;
    }

    /**
     * 1, the mechanical lock, when the unlock told nothing.
     */
    public int getLockType() {
        // The same default of 1 that the order detail uses when its answer holds no lockType.
        return unlockInfo != null ? unlockInfo.lockType : 1;
    }

    /**
     * A smart lock (any type but the mechanical 1) that does not report over GSM, so the ride
     * cannot end by itself.
     */
    public boolean isOfflineLock() {
        // For example, lockType 2 with gsmlock 0 is offline; lockType 2 with gsmlock 1 is not;
        // lockType 1 is never offline, whatever gsmlock says.
        return unlockInfo != null && unlockInfo.lockType != 1 && unlockInfo.gsmlock != 1;
    }

    /**
     * The field took the value of BikeBusProtocolData.protocolData when this order was created; if
     * that static field later points at another object, this order keeps the earlier one.
     */
    public BikeBusProtocolData getBusData() {
        return busData;
    }
}
