// Stand-in for the host's application (host app not here).
package com.didi.sdk.app;

import android.app.Application;
import android.content.Context;

import com.didi.onecar.base.AppContextHolder;

public class DIDIApplication extends Application {
    public static Context getAppContext() {
        return AppContextHolder.getContext();
    }
}
