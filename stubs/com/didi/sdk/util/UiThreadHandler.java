// Stand-in for the host's main thread handler (host app not here).
package com.didi.sdk.util;

import android.os.Handler;
import android.os.Looper;

public class UiThreadHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getsUiHandler() {
        return HANDLER;
    }

    public static boolean post(Runnable task) {
        return HANDLER.post(task);
    }

    public static boolean postDelayed(Runnable task, long delayMillis) {
        return HANDLER.postDelayed(task, delayMillis);
    }

    /** Drops the task if it is already waiting, then posts it. */
    public static boolean postOnceDelayed(Runnable task, long delayMillis) {
        HANDLER.removeCallbacks(task);
        return HANDLER.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        HANDLER.removeCallbacks(task);
    }
}
