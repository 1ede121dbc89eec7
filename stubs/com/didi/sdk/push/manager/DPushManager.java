// Stand-in for the host's push SDK (push is a service, not rebuilt): keeps the registered listeners and delivers a
// message that a run or a test hands in, as the push channel would.
package com.didi.sdk.push.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DPushManager {
    private static final DPushManager instance = new DPushManager();
    private final List<DPushLisenter> listeners = new CopyOnWriteArrayList<>();

    public static DPushManager getInstance() {
        return instance;
    }

    public void registerPush(DPushLisenter listener) {
        listeners.add(listener);
    }

    /** Delivers a message arriving on a channel under a topic to each listener registered for both. */
    public void deliver(DPushType type, String topic, byte[] data) {
        for (DPushLisenter listener : listeners) {
            if (listener.pushType() == type && topic.equals(listener.topic())) {
                listener.pushBody(new DPushBody(data));
            }
        }
    }
}
