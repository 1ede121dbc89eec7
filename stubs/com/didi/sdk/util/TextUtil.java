// Stand-in for the host's text helper (host app not here).
package com.didi.sdk.util;

import android.text.TextUtils;

public class TextUtil {
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
