// Stand-in for the host's SPI loader (host library not here): it reads the providers that the project's ServiceRegistry registers.
package com.didichuxing.foundation.spi;

import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ServiceLoader<S> implements Iterable<S> {

    private final List<S> providers = new ArrayList<S>();

    public static <S> ServiceLoader<S> load(Class<S> service) {
        return new ServiceLoader<S>(service, null);
    }

    /** Only the providers whose @ServiceProvider gives this alias. */
    public static <S> ServiceLoader<S> load(Class<S> service, String alias) {
        return new ServiceLoader<S>(service, alias);
    }

    private ServiceLoader(Class<S> service, String alias) {
        try {
            // reached by name, so the services compile before ServiceRegistry does
            Class<?> registry = Class.forName("com.didichuxing.foundation.spi.ServiceRegistry");
            Method create = registry.getDeclaredMethod("createProvider", Class.class);
            create.setAccessible(true);
            for (Object provider : (Set<?>) registry.getMethod("get", Class.class).invoke(null, service)) {
                ServiceProvider annotation = ((Class<?>) provider).getAnnotation(ServiceProvider.class);
                if (alias == null || annotation != null && alias.equals(annotation.alias())) {
                    providers.add(service.cast(create.invoke(null, provider)));
                }
            }
        } catch (ClassNotFoundException e) {
            // no registry in this build: no providers
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load providers of " + service, e);
        }
    }

    /** @return the first provider, or null when none is registered */
    public S get() {
        return providers.isEmpty() ? null : providers.get(0);
    }

    @Override
    public Iterator<S> iterator() {
        return providers.iterator();
    }
}
