// Stand-in for the host's event tracker, over the analytics stand-in (host app not here).
package com.didi.onecar.business.common.tracker;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/** Each event goes to the analytics stand-in with the global attributes and its own. */
public class CommonTracker {
    private static final Map<String, Object> GLOBALS = new HashMap<>();

    public static synchronized void putGlobal(String key, Object value) {
        GLOBALS.put(key, value);
    }

    public static void trackEvent(String event) {
        trackEvent(event, null, null);
    }

    public static void trackEvent(String event, Map<String, Object> attrs) {
        trackEvent(event, attrs, null);
    }

    public static void trackEvent(String event, Map<String, Object> attrs, Map<String, Object> moreAttrs) {
        Map<String, Object> all;
        synchronized (CommonTracker.class) {
            all = new HashMap<>(GLOBALS);
        }
        if (attrs != null) {
            all.putAll(attrs);
        }
        if (moreAttrs != null) {
            all.putAll(moreAttrs);
        }
        OmegaSDK.trackEvent(event, all);
    }

    public static void trackEventWithParams(String event, Map<String, Object> attrs) {
        trackEvent(event, attrs, null);
    }

    public static void trackEventWithAttr(String event, String key, Object value) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put(key, value);
        trackEvent(event, attrs, null);
    }

    public static void track(String event) {
        trackEvent(event, null, null);
    }

    public static void track(String event, Map<String, Object> attrs) {
        trackEvent(event, attrs, null);
    }

    public static void trace(String event) {
        trackEvent(event, null, null);
    }
}
