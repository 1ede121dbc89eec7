// Stand-in for the host's toast helper under its other name (host app not here).
package com.didi.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void showShortInfo(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongInfo(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
