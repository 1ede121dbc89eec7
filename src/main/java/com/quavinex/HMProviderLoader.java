package com.quavinex;

import com.quavinex.anno.HMProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

/**
 * the loader to load service implementations with annotation HMProvider
 */
public final class HMProviderLoader<S> implements Iterable<Class<? extends S>> {

    /**
     * Cache of created instances per implementation class. Each instantiating getter reuses a
     * cached non-null entry instead of calling createInstance again.
     */
    private final HashMap<Class<? extends S>, S> instances = new HashMap<>();


    /**
     * The constructor replaces this with the registry's set. Its iteration order decides which
     * class counts as "first".
     */
    private Set<Class<? extends S>> types = new LinkedHashSet<>();


    private final Class<S> serviceType;


    public static final <S> HMProviderLoader<S> load(Class<S> service) {
        return new HMProviderLoader<>(service);
    }


    private HMProviderLoader(Class<S> service) {
        this.serviceType = service;
        loadTypes();
    }

    /**
     * get the first service instance, will instantiate
     *
     * @return the instance
     */
    @SneakyThrows
    public S getFirstInstance() {
        // @SneakyThrows lets checked exceptions from createInstance pass through undeclared.
        // Returns null when no implementation is registered.
        Iterator<Class<? extends S>> i = types.iterator();
        S instance = null;
        if (i.hasNext()) {
            Class<? extends S> targetClass = i.next();
            if (instances.get(targetClass) != null) {
                instance = instances.get(targetClass);
            } else {
                instance = EtkServiceRegistry.createInstance(targetClass);
                instances.put(targetClass, instance);
            }

        }
        return instance;
    }

    /**
     * @return the implementation classes keyed by their HMProvider alias
     */
    public Map<String, Class<? extends S>> getAliasType() {
        // Every type must carry HMProvider, or getAnnotation returns null and this line throws.
        // When aliases repeat, the later class in iteration order replaces the earlier one.
        Map<String, Class<? extends S>> map=new HashMap<>();
        for (Class<? extends S> aClass : types) {
            HMProvider provider = aClass.getAnnotation(HMProvider.class);
            map.put(provider.alias(),aClass);
        }
        return map;
    }

    /**
     * @return the service instances keyed by their HMProvider alias, will instantiate
     */
    @SneakyThrows
    public Map<String, S> getAliasInstance() {
        Map<String, S> map=new HashMap<>();
        for (Class<? extends S> aClass : types) {
            HMProvider provider = aClass.getAnnotation(HMProvider.class);
            // Every type is instantiated and cached, even one whose alias a later class then takes
            // over in the result.
            if (instances.get(aClass) != null) {
                map.put(provider.alias(),instances.get(aClass));
            } else {
               S instance = EtkServiceRegistry.createInstance(aClass);
                instances.put(aClass, instance);
                map.put(provider.alias(),instance);
            }
        }
        return map;
    }

    /**
     * get the first service instance with the target alias, will instantiate
     *
     * @param alias the alias for HMProvider
     * @return the instance, or null if none has the alias
     */
    @SneakyThrows
    public S getFirstInstance(String alias) {

        S instance = null;
        for (Class<? extends S> aClass : types) {
            HMProvider provider = aClass.getAnnotation(HMProvider.class);
            String firstAlias = provider.alias();
            // A null alias never matches, so the result is null. Only the first match in iteration
            // order is created.
            if (alias != null && alias.equals(firstAlias)) {
                if (instances.get(aClass) != null) {
                    instance = instances.get(aClass);
                } else {
                    instance = EtkServiceRegistry.createInstance(aClass);
                    instances.put(aClass, instance);
                }
                break;

            }
        }
        return instance;
    }

    /**
     * get all implementations that has been register with the registry
     *
     * @return the set of the service instances
     */
    @SneakyThrows
    public Set<S> getAllInstance() {
        Set<S> result = new LinkedHashSet<>();
        Iterator<Class<? extends S>> i = types.iterator();
        while (i.hasNext()) {
            Class<? extends S> next = i.next();
            if (instances.get(next) != null) {
                result.add(instances.get(next));
            } else {
                S one = EtkServiceRegistry.createInstance(next);
                instances.put(next, one);
                result.add(one);
            }

        }

        return result;
    }

    /**
     * get all implementations that has been register with the registry
     *
     * @param alias the alias for HMProvider
     * @return the set of the service instances
     */
    @SneakyThrows
    public Set<S> getAllInstance(String alias) {
        Set<S> result = new LinkedHashSet<>();
        for (Class<? extends S> aClass : types) {
            HMProvider provider = aClass.getAnnotation(HMProvider.class);

            String firstAlias = provider.alias();
            // Every class with the alias is collected, not just the first. A null alias gives an
            // empty set.
            if (alias != null && alias.equals(firstAlias)) {
                if (instances.get(aClass) != null) {
                    result.add(instances.get(aClass));
                } else {
                    S one = EtkServiceRegistry.createInstance(aClass);
                    instances.put(aClass, one);
                    result.add(one);
                }

            }
        }

        return result;
    }

    private void loadTypes() {
        types = EtkServiceRegistry.get(serviceType);
    }

    /**
     * @return the first register implement
     */
    public Class<? extends S> getFirstType() {

        Iterator<Class<? extends S>> i = types.iterator();
        if (i.hasNext()) {
            return i.next();
        } else {
            return null;
        }

    }

    /**
     * get first target class with the alias
     *
     * @param alias the alias for HMProvider
     * @return the class, or null if none has the alias
     */
    public Class<? extends S> getFirstType(String alias) {

        for (Iterator<Class<? extends S>> i = types.iterator(); i.hasNext(); ) {

            Class<? extends S> aClass = i.next();
            HMProvider provider = aClass.getAnnotation(HMProvider.class);
            String firstAlias = provider.alias();
            // Returns the first match in iteration order. A null alias returns null.
            if (alias != null && alias.equals(firstAlias)) {
                return aClass;

            }
        }
        return null;
    }

    /**
     * @return all implement classes
     */
    public Set<Class<? extends S>> getAllType() {

        // Returns the loader's own set, not a copy. Changes made through it affect every later
        // lookup on this loader.
        return types;
    }

    /**
     * @param alias the alias for HMProvider
     * @return all implements with the alias
     */
    public Set<Class<? extends S>> getAllType(String alias) {
        // This local shadows the field, so the scan reads this.types explicitly.
        Set<Class<? extends S>> types = new LinkedHashSet<>();
        for (Iterator<Class<? extends S>> i = this.types.iterator(); i.hasNext(); ) {

            Class<? extends S> aClass = i.next();
            HMProvider provider = aClass.getAnnotation(HMProvider.class);
            String firstAlias = provider.alias();
            if (alias != null && alias.equals(firstAlias)) {
                types.add(aClass);
            }
        }
        return types;
    }

    /**
     * Locks on the HMProviderLoader class, so concurrent registrations through this method run one
     * at a time.
     */
    public static synchronized <S, P extends S> void register(Class<S> service, Class<P> implClass) {
        EtkServiceRegistry.register(service, implClass);
    }


    @Override
    public Iterator<Class<? extends S>> iterator() {
        return types.iterator();
    }
}
