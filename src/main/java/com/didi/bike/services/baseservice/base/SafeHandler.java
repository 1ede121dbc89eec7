/*
 * Android Handler that holds its target only through a weak reference, so queued messages do not
 * keep the target alive. Once the target has been garbage collected, every message is silently
 * dropped. Subclasses read the target through getTarget, which can return null.
 */
package com.didi.bike.services.baseservice.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler<T> extends Handler {
    private WeakReference<T> targetRef;

    public SafeHandler(T target) {
        super();
        this.targetRef = new WeakReference<T>(target);
    }

    public SafeHandler(T target, Looper looper) {
        super(looper);
        this.targetRef = new WeakReference<T>(target);
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (targetRef.get() != null) {
            super.dispatchMessage(msg);
        }
    }

    protected T getTarget() {
        return targetRef.get();
    }
}
