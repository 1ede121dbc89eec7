// Stand-in for the host's language setting (host app not here): the device's language.
package com.didi.sdk.sidebar.setup.mutilocale;

import java.util.Locale;

public class MultiLocaleStore {
    private static final MultiLocaleStore INSTANCE = new MultiLocaleStore();

    public static MultiLocaleStore getInstance() {
        return INSTANCE;
    }

    public String getLocaleCode() {
        return Locale.getDefault().toLanguageTag();
    }
}
