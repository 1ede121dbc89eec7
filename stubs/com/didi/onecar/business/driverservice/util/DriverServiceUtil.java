// Stand-in for the host's driver-service business state (host app not here: that business is not in this host).
package com.didi.onecar.business.driverservice.util;

public class DriverServiceUtil {
    public static boolean isDriverServiceActive() {
        return false;
    }
}
