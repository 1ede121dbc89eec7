/*
 * Tracks which named host environment is selected for each environment key and resolves that name
 * to a HostProvider. The chosen name is persisted through StorageService, so attachContext must
 * supply a context before any lookup. Providers for a key are loaded from HMProviderLoader once
 * and cached in a map. getHostProvider matches the stored name against them, isTest reads the flag
 * from that match, and isDebug derives its answer from the provider count.
 */
package com.didi.bike.services.baseserviceimpl.env;

import android.content.Context;
import android.support.annotation.NonNull;

import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.env.EnvService;
import com.didi.bike.services.baseservice.env.HostProvider;
import com.didi.bike.services.baseservice.storage.StorageService;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.quavinex.HMProviderLoader;

import java.util.HashMap;
import java.util.Map;

@ServiceProvider(EnvService.class)
public class EnvServiceImpl implements EnvService{

    private Context context;
    /**
     * Provider lists keyed by envKey, filled lazily by loadProviders and never cleared.
     */
    private Map<String, Iterable<HostProvider>> providerCache;
    private int providerCount;

    public EnvServiceImpl() {
        providerCount = 0;
        providerCache = new HashMap<>();
    }

    @Override
    public void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public void setCurrentEnv(String envName, String envKey) {
        StorageService storageService = ServiceManager.getInstance().getService(context, StorageService.class);
        // Stored under "host_config-" plus envKey, e.g. envKey "bike" gives "host_config-bike";
        // getEnvName reads that same key.
        storageService.putString("host_config-" + envKey, envName);
    }

    @Override
    public String getEnvName(String envKey) {
        StorageService storageService = ServiceManager.getInstance().getService(context, StorageService.class);
        // When nothing has been stored yet, the environment name is "Online".
        String envName = storageService.getString("host_config-" + envKey, "Online");
        return envName;
    }

    @Override
    public HostProvider getHostProvider(String envKey) {
        HostProvider currentHostProvider = null;
        String envName = getEnvName(envKey);
        Iterable<HostProvider> prds = loadProviders(envKey);
        // An exact name match wins at once; a provider named "Online" is kept as a fallback. E.g.
        // stored "Test" with providers [Online, Test] returns Test, stored "Pre" with [Online,
        // Test] returns Online, and if neither matches, null is returned.
        for (HostProvider host: prds) {
            if (host.getName().equals(envName)) {
                currentHostProvider = host;
                break;
            } else if (host.getName().equals("Online")) {
                // 未找到匹配环境时回退到线上环境
                currentHostProvider = host;
            }
        }
        return currentHostProvider;
    }

    @NonNull
    private Iterable<HostProvider> loadProviders(String envKey) {
        Iterable<HostProvider> prds;
        if (providerCache.containsKey(envKey)) {
            prds = providerCache.get(envKey);
        } else {
            prds = HMProviderLoader.load(HostProvider.class).getAllInstance(envKey);
            providerCache.put(envKey, prds);
        }
        return prds;
    }

    @Override
    public boolean isTest(String envKey) {
        return getHostProvider(envKey).isTest();
    }

    @Override
    public boolean isDebug(String envKey) {
        // The count is computed once and then reused; if no providers load it stays 0 and is
        // recounted on the next call. Two providers, e.g. Online and Test, give true.
        if (providerCount == 0) {
            Iterable<HostProvider> prds = loadProviders(envKey);
            for (HostProvider host : prds) {
                providerCount ++;
            }
        }
        if (providerCount > 1) {
            return true;
        }
        return false;
    }
}
