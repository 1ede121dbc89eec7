// Stand-in for the host's misc helpers (host app not here).
package com.didi.sdk.util;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

public class Utils {
    private static final long DOUBLE_CLICK_MS = 500;
    private static long lastClick;

    /** True for a click that comes within half a second of the last one. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = lastClick != 0 && now - lastClick < DOUBLE_CLICK_MS;
        lastClick = now;
        return fast;
    }

    public static String getCurrentVersion(Context context) {
        return SystemUtil.getVersionName(context);
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
