/*
 * Service contract for named host configurations (Mock, Test, Stable, Online, PreOnline),
 * defaulting to Online, that exposes each configuration's host provider, environment name and
 * debug or test status.
 */
package com.didi.bike.services.baseservice.env;

import com.didi.bike.services.baseservice.Service;

public interface EnvService extends Service {
    String HOST_CONFIG = "host_config";

    String CONFIG_MOCK = "Mock";
    String CONFIG_TEST = "Test";
    String CONFIG_STABLE = "Stable";
    String CONFIG_ONLINE = "Online";
    String CONFIG_PRE_ONLINE = "PreOnline";

    String DEFAULT_HOST_CONFIG_NAME = CONFIG_ONLINE;

    HostProvider getHostProvider(String configName);

    void setCurrentEnv(String configName, String hostName);

    String getEnvName(String configName);

    boolean isDebug(String configName);

    boolean isTest(String configName);
}
