package com.didi.bike.plugin;

import android.text.TextUtils;

/**
 * Gives each business its component factory: "ebike" the BH one, "ofo" (htw and the older ofo
 * code) the HTW one.
 */
public class PluginLoader {

    private static final PluginLoader INSTANCE = new PluginLoader();

    private final IBikeComponentFactory bhFactory = new BHComponentFactory();
    private final IBikeComponentFactory htwFactory = new HTWComponentFactory();

    public static PluginLoader getInstance() {
        return INSTANCE;
    }

    public IBikeComponentFactory getComponentFactory(String bizId) {
        return TextUtils.equals(bizId, "ebike") ? bhFactory : htwFactory;
    }
}
