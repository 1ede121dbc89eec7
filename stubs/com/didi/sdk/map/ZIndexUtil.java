// Stand-in for the host's map layer order: level n draws above the bike markers (93).
package com.didi.sdk.map;

public class ZIndexUtil {
    private static final int BASE = 100;

    public static int getZIndex(int level) {
        return BASE + level;
    }
}
