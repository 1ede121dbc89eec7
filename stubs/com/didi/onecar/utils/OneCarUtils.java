// Stand-in for the host's card and banner toggles (host app not here): defaults.
package com.didi.onecar.utils;

public class OneCarUtils {
    public static boolean homeCardFlag() {
        return true;
    }

    public static boolean onServiceFlag() {
        return true;
    }

    public static boolean isBannerCloseButtonEnabled() {
        return true;
    }

    public static boolean isTopMessageBannerEnabled() {
        return true;
    }
}
