// Stand-in for the host's remote configuration (config toggles, host library not here): no toggle is set, so each is off.
package com.didichuxing.apollo.sdk;

public class Apollo {

    public static IToggle getToggle(String name) {
        return new IToggle() {
            @Override
            public boolean allow() {
                return false;
            }

            @Override
            public IExperiment getExperiment() {
                return new IExperiment() {
                    @Override
                    public <T> T getParam(String key, T defaultValue) {
                        return defaultValue;
                    }
                };
            }
        };
    }
}
