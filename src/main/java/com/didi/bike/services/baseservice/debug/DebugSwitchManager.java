/*
 * Lazy singleton that finds a DebugSwitch by name among the implementations the SPI ServiceLoader
 * yields, returning the first match or null.
 */
package com.didi.bike.services.baseservice.debug;

import com.didichuxing.foundation.spi.ServiceLoader;

public class DebugSwitchManager {
    public static final String KEY_IGNORE_DISTANCE = "key_ignore_distance";
    public static final String KEY_ASSIST_UNLOCK = "key_assist_unlock";
    public static final String KEY_ASSIST_LOCK = "key_assist_lock";

    /**
     * The holder class is initialized only on the first getInstance call, which gives lazy,
     * thread-safe creation through class loading.
     */
    private static class InstanceHolder {
        static DebugSwitchManager instance = new DebugSwitchManager();
    }

    private DebugSwitchManager() {
    }

    public static DebugSwitchManager getInstance() {
        return InstanceHolder.instance;
    }

    public DebugSwitch getSwitch(String key) {
        ServiceLoader<DebugSwitch> serviceLoader = ServiceLoader.load(DebugSwitch.class);
        if (serviceLoader != null) {
            for (DebugSwitch debugSwitch : serviceLoader) {
                // The loader is queried again on every call without caching; a null key matches no
                // switch.
                if (debugSwitch.getName().equals(key)) {
                    return debugSwitch;
                }
            }
        }
        return null;
    }
}
