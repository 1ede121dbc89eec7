// Stand-in for the host framework's holder of the current business context (host app not here).
package com.didi.onecar.base;

import com.didi.sdk.app.BusinessContext;

public class BusinessContextHolder {
    private static BusinessContext sCurrent;

    public static void setBusinessContext(BusinessContext businessContext) {
        sCurrent = businessContext;
    }

    public static BusinessContext getCurrent() {
        return sCurrent;
    }

    public static BusinessContext get() {
        return sCurrent;
    }
}
