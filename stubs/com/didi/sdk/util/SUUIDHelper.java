// Stand-in for the host's device id helper (host app not here).
package com.didi.sdk.util;

import com.didi.onecar.base.AppContextHolder;

public class SUUIDHelper {
    public static String getDiDiSUUID() {
        return SystemUtil.getUUID(AppContextHolder.getContext());
    }
}
