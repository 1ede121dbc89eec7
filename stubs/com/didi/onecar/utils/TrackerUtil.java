// Stand-in for the host's tracker globals helper, over the tracker stand-in (host app not here).
package com.didi.onecar.utils;

import com.didi.onecar.business.common.tracker.CommonTracker;

public class TrackerUtil {
    public static void putGlobalParam(String key, Object value) {
        CommonTracker.putGlobal(key, value);
    }
}
