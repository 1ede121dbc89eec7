// Stand-in for the host framework's application context holder (host app not here).
package com.didi.onecar.base;

import android.content.Context;

/** The application of the running process. */
public class AppContextHolder {
    private static Context sContext;

    /** Read each time: a test run starts a new application now and then. */
    public static synchronized Context getContext() {
        try {
            sContext = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return sContext;
    }

    public static Context getAppContext() {
        return getContext();
    }
}
