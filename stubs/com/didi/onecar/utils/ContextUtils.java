// Stand-in for the host's context helper (host app not here).
package com.didi.onecar.utils;

import android.content.Context;

public class ContextUtils {
    public static Context getApplicationContext(Context context) {
        return context != null ? context.getApplicationContext() : null;
    }
}
