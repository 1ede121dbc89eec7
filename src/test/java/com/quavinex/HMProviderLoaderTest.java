package com.quavinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quavinex.anno.HMProvider;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

public class HMProviderLoaderTest {

    public interface Lock {
    }

    @HMProvider(value = Lock.class, alias = "ofo")
    public static class FirstOfoLock implements Lock {
    }

    @HMProvider(value = Lock.class, alias = "ofo")
    public static class SecondOfoLock implements Lock {
    }

    @HMProvider(value = Lock.class, alias = "ebike")
    public static class EbikeLock implements Lock {
    }

    static {
        EtkServiceRegistry.register(FirstOfoLock.class);
        EtkServiceRegistry.register(SecondOfoLock.class);
        EtkServiceRegistry.register(EbikeLock.class);
    }

    @Test
    public void findsProvidersByAliasInRegistrationOrder() {
        HMProviderLoader<Lock> loader = HMProviderLoader.load(Lock.class);
        Lock first = loader.getFirstInstance("ofo");
        assertTrue(first instanceof FirstOfoLock);
        assertSame(first, loader.getFirstInstance("ofo"));
        assertEquals(new HashSet<Class<?>>(Arrays.<Class<?>>asList(FirstOfoLock.class, SecondOfoLock.class)),
                new HashSet<Class<?>>(loader.getAllType("ofo")));
        assertEquals(2, loader.getAllInstance("ofo").size());
        assertTrue(loader.getFirstInstance() instanceof FirstOfoLock);
        assertSame(EbikeLock.class, loader.getAliasType().get("ebike"));
    }

    @Test
    public void unknownAliasOrServiceFindsNothing() {
        HMProviderLoader<Lock> loader = HMProviderLoader.load(Lock.class);
        assertNull(loader.getFirstInstance("taxi"));
        assertNull(loader.getFirstInstance(null));
        assertTrue(loader.getAllInstance("taxi").isEmpty());
        assertNull(HMProviderLoader.load(Runnable.class).getFirstInstance());
    }
}
