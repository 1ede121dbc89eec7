package com.didi.bike.components.oforedpacket.model;

/**
 * What the red packet card shows.
 */
public class RedPacketInfo {
    public String title;
    public String firstTip;
    public String scondTip;
    public String thirdTip;
    public int iconResId;
    public String btnTxt;
}
