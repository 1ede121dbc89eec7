// Stand-in for the host's activity delegate (host app not here).
package com.didi.sdk.app.delegate;

import android.app.Activity;

/** The host runs each business's activity delegate with its main activity's lifecycle. */
public abstract class ActivityDelegate {
    public void onCreate(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
