/*
 * Caches what the provider loader returns under a key made of the type name and alias, so later
 * calls get the same object.
 */
package com.didi.bike.utils;

import com.quavinex.HMProviderLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one instance per provider type and alias, so every caller shares its state.
 */
public class SingleInstanceLoader {

    private static final Map<String, Object> INSTANCES = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T loadProvider(Class<T> type, String alias) {
        // For example, a type a.b.Foo with alias x gives the key a.b.Foo/x, and a null alias gives
        // a.b.Foo/null.
        String key = type.getName() + "/" + alias;
        T instance = (T) INSTANCES.get(key);
        if (instance == null) {
            instance = HMProviderLoader.load(type).getFirstInstance(alias);
            // A null result is not cached, so the next call tries loading again.
            if (instance != null) {
                INSTANCES.put(key, instance);
            }
        }
        return instance;
    }
}
