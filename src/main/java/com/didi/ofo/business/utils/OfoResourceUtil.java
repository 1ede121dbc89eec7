package com.didi.ofo.business.utils;

import android.app.Activity;
import android.content.Context;

import com.didi.bike.util.BikeResourceUtil;

/**
 * Makes the plug-in's resources reachable from a context whose lookup failed.
 */
public final class OfoResourceUtil {

    private OfoResourceUtil() {
    }

    public static void ensureResources(Context context) {
        if (context instanceof Activity) {
            BikeResourceUtil.hookActivityResource((Activity) context);
        }
    }
}
