/*
 * Registers two HostProvider classes under the alias "envtest", attaches the application context
 * to an EnvServiceImpl, then switches the product's environment name and checks which provider
 * getHostProvider returns. The provider whose getName matches the environment is chosen. "Stable"
 * matches neither, so the "Online" provider is returned while getEnvName still reports "Stable". A
 * product with no registered providers yields null.
 */
package com.didi.bike.services.baseserviceimpl.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.bike.services.baseservice.env.HostProvider;
import com.quavinex.EtkServiceRegistry;
import com.quavinex.anno.HMProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host provider of a product is the one named by the environment set for it, else "Online".
 */
@RunWith(RobolectricTestRunner.class)
public class EnvServiceImplTest {

    private static final String PRODUCT = "envtest";

    /**
     * Holds the connection fields that both providers share; only getName differs between them,
     * and isTest derives from it, true for any name except "Online".
     */
    public abstract static class NamedHost implements HostProvider {
        public String getScheme() {
            return "http://";
        }

        public String getHost() {
            return "127.0.0.1";
        }

        public String getPath() {
            return "";
        }

        public int getPort() {
            return 80;
        }

        public boolean isTest() {
            return !"Online".equals(getName());
        }

        public String getAppKey() {
            return "key";
        }

        public String getAppSecret() {
            return "secret";
        }
    }

    @HMProvider(value = HostProvider.class, alias = PRODUCT)
    public static class OnlineHost extends NamedHost {
        public String getName() {
            return "Online";
        }
    }

    @HMProvider(value = HostProvider.class, alias = PRODUCT)
    public static class TestHost extends NamedHost {
        public String getName() {
            return "Test";
        }
    }

    private final EnvServiceImpl envService = new EnvServiceImpl();

    @Before
    public void setUp() {
        // Both classes carry the same alias, so the registry holds two candidates for the product,
        // and the environment name decides between them.
        EtkServiceRegistry.register(TestHost.class);
        EtkServiceRegistry.register(OnlineHost.class);
        envService.attachContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void providerNamedByTheEnvironmentWinsElseOnline() {
        envService.setCurrentEnv("Test", PRODUCT);
        assertTrue(envService.getHostProvider(PRODUCT) instanceof TestHost);
        assertTrue(envService.isTest(PRODUCT));

        envService.setCurrentEnv("Stable", PRODUCT);
        assertTrue(envService.getHostProvider(PRODUCT) instanceof OnlineHost);
        assertEquals("Stable", envService.getEnvName(PRODUCT));
        // isDebug is true for "Stable" even though the chosen provider's isTest is false, so it
        // follows the environment name and not the provider.
        assertTrue(envService.isDebug(PRODUCT));
    }

    @Test
    public void productWithoutProvidersHasNoHost() {
        assertNull(envService.getHostProvider("no-such-product"));
    }
}
