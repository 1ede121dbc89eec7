// Stand-in for the host's marker style toggle (host app not here): the default style.
package com.didi.onecar.utils;

public class MarkerStyleUtil {
    public static boolean isSimpleStyle() {
        return false;
    }
}
