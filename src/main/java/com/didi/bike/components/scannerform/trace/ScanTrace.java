/*
 * Event-name constants for the scan screen, plus two static helpers that pass an event, with or
 * without an attribute map, to CommonTracker.trackEvent.
 */
package com.didi.bike.components.scannerform.trace;

import com.didi.onecar.business.common.tracker.CommonTracker;

import java.util.Map;

public class ScanTrace {
    public static final String SCAN_ENTER = "bike_dqr_scan_scanenter";
    public static final String SCAN_SUCCESS = "bike_dqr_scan_scansuccess";
    public static final String SCAN_BACK = "bike_dqr_scan_goback";
    public static final String SCAN_TO_INPUT = "bike_dqr_scan_toInput";
    public static final String SCAN_TO_UNLOCK = "bike_dqr_scan_toUnlock";

    public static void trace(String s) {
        CommonTracker.trackEvent(s);
    }

    public static void trace(String s, Map<String, Object> map) {
        CommonTracker.trackEvent(s, map);
    }
}
