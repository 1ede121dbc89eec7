/*
 * MutableLiveData whose observe and removal take any PresenterGroup but act only when it is a
 * LifecyclePresenterGroup; other owners are silently ignored.
 */
package com.didi.bike.base;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

import com.didi.onecar.base.PresenterGroup;

/**
 * observe时需要与普通LIveData区分开
 */
public class BHLiveData<T> extends MutableLiveData<T> {
    public void observe(PresenterGroup owner, @NonNull final Observer<T> observer) {
        // The cast binds the observer to the presenter's lifecycle.
        if (owner instanceof LifecyclePresenterGroup) {
            super.observe((LifecyclePresenterGroup)owner, observer);
        }
    }

    public void removeObserves(PresenterGroup owner) {
        if (owner instanceof LifecyclePresenterGroup) {
            super.removeObservers((LifecyclePresenterGroup)owner);
        }
    }
}
