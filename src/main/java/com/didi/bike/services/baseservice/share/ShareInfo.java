/*
 * Pairs a ShareContent with a platform name string and two ints, icon and text, which the
 * constructor stores exactly as given.
 */
package com.didi.bike.services.baseservice.share;

public class ShareInfo {
    public ShareInfo(int icon, int text, String platform, ShareContent shareContent) {
        this.icon = icon;
        this.text = text;
        this.platform = platform;
        this.shareContent = shareContent;
    }
    public int icon;
    public int text;
    public String platform;
    public ShareContent shareContent;
}
