// Stand-in for the host framework's event bus (host app not here).
package com.didi.onecar.base;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers each event to the listeners subscribed to its category, on the main thread: at once
 * when published there, else posted to it. An event without data arrives as a NullEvent.
 */
public class BaseEventPublisher {
    private static final BaseEventPublisher INSTANCE = new BaseEventPublisher();
    private final Map<String, List<OnEventListener>> listeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnEventListener<T> {
        void onEvent(String category, T event);
    }

    public static class NullEvent {
    }

    public static BaseEventPublisher getPublisher() {
        return INSTANCE;
    }

    public static BaseEventPublisher getInstance() {
        return INSTANCE;
    }

    public static BaseEventPublisher a() {
        return INSTANCE;
    }

    public synchronized <T> void subscribe(String category, OnEventListener<T> listener) {
        List<OnEventListener> list = listeners.get(category);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(category, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized <T> void unsubscribe(String category, OnEventListener<T> listener) {
        List<OnEventListener> list = listeners.get(category);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void publish(String category) {
        publish(category, new NullEvent());
    }

    @SuppressWarnings("unchecked")
    public void publish(final String category, final Object event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    publish(category, event);
                }
            });
            return;
        }
        List<OnEventListener> copy;
        synchronized (this) {
            List<OnEventListener> list = listeners.get(category);
            if (list == null) {
                return;
            }
            copy = new ArrayList<>(list);
        }
        for (OnEventListener listener : copy) {
            listener.onEvent(category, event);
        }
    }

    public <T> void a(String category, OnEventListener<T> listener) {
        subscribe(category, listener);
    }

    public <T> void c(String category, OnEventListener<T> listener) {
        unsubscribe(category, listener);
    }

    public void a(String category) {
        publish(category);
    }
}
