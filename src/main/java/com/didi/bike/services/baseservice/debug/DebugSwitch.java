/*
 * Switch identified by name whose boolean state is read using a Context.
 */
package com.didi.bike.services.baseservice.debug;

import android.content.Context;

public interface DebugSwitch {
    String getName();

    boolean geSwitch(Context context);
}
