package com.didi.ofo.business.model;

import java.io.Serializable;

/**
 * What unlocking told about the bike. Times are seconds: unlockTime since the unlock, repairTime
 * the length of the window to report the bike broken, so repairTime - unlockTime is what is left
 * of that window.
 */
public class OfoUnlockInfo implements Serializable {
    public String orderNo;
    public String bicycleNo;
    public String password;
    public int repairTime;
    public long unlockTime;
    /** The fee of the ride, as shown. */
    public String payment;
    /** 1 for a lock that reports over GSM. */
    public int gsmlock;
    public int lockType;
    public int isRedPacketArea;
    public String redPacketNotice;
    /** 1 when this is the user's last ride without deposit. */
    public int isLastFreePledge;
}
