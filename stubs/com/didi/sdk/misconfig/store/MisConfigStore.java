// Stand-in for the host's operations config store (host app not here: no config server, so the city never changes under it).
package com.didi.sdk.misconfig.store;

import java.util.ArrayList;
import java.util.List;

public class MisConfigStore {
    private static final MisConfigStore INSTANCE = new MisConfigStore();
    private final List<ICityChangeListener> listeners = new ArrayList<>();

    public static MisConfigStore getInstance() {
        return INSTANCE;
    }

    public void registerCityChangeListener(ICityChangeListener listener) {
        listeners.add(listener);
    }

    public void unRegisterCityChangeListener(ICityChangeListener listener) {
        listeners.remove(listener);
    }
}
