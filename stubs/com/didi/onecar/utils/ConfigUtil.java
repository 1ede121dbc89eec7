// Stand-in for the host's config toggles (host app not here): defaults.
package com.didi.onecar.utils;

public class ConfigUtil {
    public static boolean isMisBannerDisabled() {
        return false;
    }
}
