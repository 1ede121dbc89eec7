/*
 * Tells whether the app is a debuggable build from the FLAG_DEBUGGABLE bit of its ApplicationInfo,
 * giving false for a null context.
 */
package com.didi.bike.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class CommonUtil {

    public static boolean isDebugBuild(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
