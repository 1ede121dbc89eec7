// Stand-in for the host's application delegate (host app not here).
package com.didi.sdk.app.delegate;

import android.app.Application;

/** The host runs each business's application delegate when the application starts. */
public abstract class ApplicationDelegate {
    public void onCreate(Application application) {
    }
}
