/*
 * Presenter group that reports the lifecycle handed to it by its fragment, letting BHLiveData bind
 * observers to it; getLifecycle returns null until setLifecycleRegistry is called.
 */
package com.didi.bike.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Bundle;

import com.didi.onecar.base.IView;
import com.didi.onecar.base.PresenterGroup;

public class LifecyclePresenterGroup<T extends IView> extends PresenterGroup<T> implements LifecycleOwner {
    private BHLifecycleRegistry lifecycleRegistry;

    public LifecyclePresenterGroup(Context context, Bundle bundle) {
        super(context, bundle);
    }

    public final void setLifecycleRegistry(BHLifecycleRegistry lifecycleRegistry) {
        this.lifecycleRegistry = lifecycleRegistry;
    }


    @Override
    public final Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Returns itself, so the group acts as its own parent.
     */
    protected PresenterGroup<T> getParent() {
        return this;
    }

}
