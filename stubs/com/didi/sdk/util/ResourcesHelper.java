// Stand-in for the host's resources helper (host app not here).
package com.didi.sdk.util;

import android.content.Context;

public class ResourcesHelper {
    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId);
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }
}
