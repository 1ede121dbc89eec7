// Stand-in for the host framework's application context holder under its short name (host app not here).
package com.didi.onecar.base;

import android.content.Context;

public class j {
    public static Context b() {
        return AppContextHolder.getContext();
    }
}
