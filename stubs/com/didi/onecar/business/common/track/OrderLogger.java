// Stand-in for the host's order event log (host app not here).
package com.didi.onecar.business.common.track;

import android.util.Log;

public class OrderLogger {
    public static void log(String event) {
        Log.i("OrderLogger", event);
    }
}
