// Stand-in for the analytics SDK: no analytics server here, events go to the log.
package com.didichuxing.omega.sdk.init;

import android.util.Log;

import java.util.Map;

public class OmegaSDK {
    private static final String TAG = "OmegaSDK";

    public static void trackEvent(String eventId) {
        Log.d(TAG, eventId);
    }

    public static void trackEvent(String eventId, Map<String, Object> attrs) {
        Log.d(TAG, eventId + " " + attrs);
    }
}
