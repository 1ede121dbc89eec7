// Stand-in for the host's remote configuration (config toggles, host library not here): a plain configuration read
// from settings. A toggle is on when the setting `apollo.<toggle name>` is "true"; its param `<key>` comes from
// `apollo.<toggle name>.<key>`, converted to the type of the default the caller passes. Unset: off, and the default.
package com.didichuxing.apollo.sdk;

public class Apollo {

    public static IToggle getToggle(final String name) {
        return new IToggle() {
            @Override
            public boolean allow() {
                return Boolean.parseBoolean(System.getProperty("apollo." + name));
            }

            @Override
            public IExperiment getExperiment() {
                return new IExperiment() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public <T> T getParam(String key, T defaultValue) {
                        String value = System.getProperty("apollo." + name + "." + key);
                        if (value == null) {
                            return defaultValue;
                        } else if (defaultValue instanceof Integer) {
                            return (T) Integer.valueOf(value);
                        } else if (defaultValue instanceof Long) {
                            return (T) Long.valueOf(value);
                        } else if (defaultValue instanceof Double) {
                            return (T) Double.valueOf(value);
                        } else if (defaultValue instanceof Boolean) {
                            return (T) Boolean.valueOf(value);
                        }
                        return (T) value;
                    }
                };
            }
        };
    }
}
