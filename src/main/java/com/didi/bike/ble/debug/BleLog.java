package com.didi.bike.ble.debug;

import android.util.Log;

/**
 * Passes log lines to one optional process-wide LogCallback. Each line gets an android.util.Log
 * priority and a "[tag]: " prefix. With no callback set, every log call does nothing.
 */
public class BleLog {

    /**
     * Passing null to setLogCallback turns logging off again.
     */
    private static LogCallback logCallback;

    public static void setLogCallback(LogCallback callback){
        logCallback = callback;
    }

    public static void log(String tag, String msg) {
        if (logCallback != null) {
            logCallback.onLogReceived(Log.DEBUG, "[" + tag + "]: " + msg);
        }
    }

    public static void logi(String tag, String msg) {
        if (logCallback != null) {
            logCallback.onLogReceived(Log.INFO, "[" + tag + "]: " + msg);
        }
    }
    public static void loge(String tag, String msg) {
        if (logCallback != null) {
            logCallback.onLogReceived(Log.ERROR, "[" + tag + "]: " + msg);
        }
    }
}
