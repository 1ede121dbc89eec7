// Stand-in for the host's home tab store (host app not here).
package com.didi.sdk.home.store;

import android.support.v4.app.Fragment;

import com.didichuxing.foundation.spi.ServiceLoader;

/** A business is on the host's home tabs when a home page is registered for it. */
public class HomeTabStore {
    private static final HomeTabStore INSTANCE = new HomeTabStore();
    private String sendOrderBizId;

    public static HomeTabStore getInstance() {
        return INSTANCE;
    }

    public boolean isBizExist(String bizId) {
        return ServiceLoader.load(Fragment.class, bizId).get() != null;
    }

    /** The business that sent the last order. */
    public void savSendOrderBizId(String bizId) {
        sendOrderBizId = bizId;
    }
}
