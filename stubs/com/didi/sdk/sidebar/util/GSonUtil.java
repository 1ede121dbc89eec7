// Stand-in for the host's JSON helper (host app not here).
package com.didi.sdk.sidebar.util;

import com.google.gson.Gson;

public class GSonUtil {
    public static String jsonFromObject(Object value) {
        return new Gson().toJson(value);
    }
}
