// Stand-in for the host's event tracker helper, over the tracker stand-in (host app not here).
package com.didi.onecar.utils;

import com.didi.onecar.business.common.tracker.CommonTracker;

import java.util.Map;

public class TrackUtil {
    public static void trackEvent(String event) {
        CommonTracker.trackEvent(event);
    }

    public static void trackEvent(String event, Map<String, Object> attrs) {
        CommonTracker.trackEvent(event, attrs);
    }

    public static void addGlobalParam(String key, Object value) {
        CommonTracker.putGlobal(key, value);
    }
}
