// Stand-in for the host's business broadcast receiver (host app not here).
package com.didi.sdk.app;

import android.content.Intent;

/** The host hands the broadcasts meant for businesses to these, with the current business context. */
public abstract class DidiBroadcastReceiver {
    public abstract void onReceive(BusinessContext businessContext, Intent intent);
}
