package com.didi.bike.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/**
 * Reads the plug-in's resources.
 */
public class BikeResourceUtil {

    public static Resources getPluginResources(Context context) {
        return context.getResources();
    }

    /**
     * The plug-in's resources are packed with the app here, so the activity's resources already
     * resolve them and there is nothing to hook.
     */
    public static void hookActivityResource(Activity activity) {
    }

    public static String getString(Context context, int resId, Object... formatArgs) {
        return getPluginResources(context).getString(resId, formatArgs);
    }

    public static String[] getStringArray(Context context, int resId) {
        return getPluginResources(context).getStringArray(resId);
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        return getPluginResources(context).getDimensionPixelSize(resId);
    }
}
