// Stand-in for the host's number parsing helper (host app not here).
package com.didi.onecar.utils;

public class ParseUtil {
    /** 0 for a null or malformed number. */
    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
