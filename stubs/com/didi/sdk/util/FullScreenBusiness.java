// Stand-in for the host's list of full-screen businesses (host app not here: it has none).
package com.didi.sdk.util;

public class FullScreenBusiness {
    public static boolean isFSBusiness(String businessId) {
        return false;
    }
}
