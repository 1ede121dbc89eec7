// Stand-in for the host's security SDK (device ids): ids made once per process and kept.
package com.didi.sdk.security;

import java.util.UUID;

public class SecurityUtil {
    private static final String DEVICE_ID = UUID.randomUUID().toString().replace("-", "");
    private static final String UUID_VALUE = UUID.randomUUID().toString();

    public static String getDeviceId() {
        return DEVICE_ID;
    }

    public static String getUUID() {
        return UUID_VALUE;
    }
}
