package com.quavinex;

import com.quavinex.anno.HMProvider;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Registration for the implementations annotated with {@link HMProvider}, read by {@link HMProviderLoader}.
 */
public final class EtkServiceRegistry {

    private static final Map<Class<?>, Set<Class<?>>> services = new LinkedHashMap<Class<?>, Set<Class<?>>>();

    private EtkServiceRegistry() {
    }

    /**
     * Register each type that the provider's {@link HMProvider} annotation names.
     */
    public static synchronized void register(Class<?> provider) {
        HMProvider provides = provider.getAnnotation(HMProvider.class);
        if (provides == null) {
            throw new IllegalArgumentException(provider + " has no @HMProvider");
        }
        for (Class<?> service : provides.value()) {
            register(service, provider);
        }
    }

    public static synchronized void register(Class<?> service, Class<?> provider) {
        if (!service.isAssignableFrom(provider)) {
            throw new IllegalArgumentException(provider + " is no " + service);
        }
        Set<Class<?>> providers = services.get(service);
        if (providers == null) {
            providers = new LinkedHashSet<Class<?>>();
            services.put(service, providers);
        }
        providers.add(provider);
    }

    /**
     * @return a new set of the providers of the service, in registration order
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static synchronized <S> Set<Class<? extends S>> get(Class<S> service) {
        Set<Class<?>> providers = services.get(service);
        return providers == null ? new LinkedHashSet<Class<? extends S>>() : new LinkedHashSet(providers);
    }

    public static <S> S createInstance(Class<? extends S> provider) throws Exception {
        java.lang.reflect.Constructor<? extends S> constructor = provider.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
