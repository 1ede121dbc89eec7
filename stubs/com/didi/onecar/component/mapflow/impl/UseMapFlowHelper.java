// Stand-in for the host framework's map-flow switch (host app not here).
package com.didi.onecar.component.mapflow.impl;

public final class UseMapFlowHelper {
    private UseMapFlowHelper() {
    }

    /** The home pages of these businesses draw their map through the map flow. */
    public static boolean isUseMapFlow(String sid) {
        return true;
    }
}
