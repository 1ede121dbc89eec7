// Stand-in for the host's constants (host app not here).
package com.didi.sdk;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class Constant {
    /** The host's signing key is not here. */
    public static final String SIGN_KEY = "";

    public static final String SCREEN_PIXELS;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        SCREEN_PIXELS = metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
