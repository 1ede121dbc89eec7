// Stand-in for the host framework's base context holder (host app not here).
package com.didi.onecar.base;

import com.didi.sdk.app.BusinessContext;

public class BaseContextHolder {
    public static BusinessContext getInstance() {
        return BusinessContextHolder.getCurrent();
    }
}
