// Stand-in for the host's logger (host app not here).
package com.didi.sdk.log;

import android.util.Log;

public class Logger {
    public static void easylog(String tag, String message) {
        Log.i(tag, message);
    }
}
