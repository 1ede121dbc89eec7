/*
 * Lifecycle registry that ignores the framework's markState and handleLifecycleEvent calls, so its
 * state moves only through sendEvent from the owning fragment.
 */
package com.didi.bike.base;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.support.annotation.NonNull;

public class BHLifecycleRegistry extends LifecycleRegistry {

    public BHLifecycleRegistry(@NonNull LifecycleOwner provider) {
        super(provider);
    }

    @Override
    public void markState(@NonNull State state) {

    }

    @Override
    public void handleLifecycleEvent(@NonNull Event event) {

    }

    public void sendEvent(Event event) {
        super.handleLifecycleEvent(event);
    }
}
