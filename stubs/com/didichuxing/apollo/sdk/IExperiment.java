// Stand-in for the host's remote configuration (config toggles, host library not here).
package com.didichuxing.apollo.sdk;

public interface IExperiment {
    <T> T getParam(String key, T defaultValue);
}
