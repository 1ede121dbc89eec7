package com.didi.ofo.business.utils;

import com.didi.common.map.MapVendor;

/**
 * Names the map the pages draw on, so the server answers coordinates for it.
 */
public final class OfoMapTypeHelper {

    private OfoMapTypeHelper() {
    }

    /**
     * The pages draw on the host's map.
     */
    public static String getSdkMapType() {
        return MapVendor.DIDI.name().toLowerCase();
    }
}
