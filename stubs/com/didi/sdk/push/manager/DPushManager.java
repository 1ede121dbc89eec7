// Stand-in for the host's push SDK (push is a service, not rebuilt): takes the listeners the plug-in registers; no message arrives.
package com.didi.sdk.push.manager;

public class DPushManager {
    private static final DPushManager instance = new DPushManager();

    public static DPushManager getInstance() {
        return instance;
    }

    public void registerPush(DPushLisenter listener) {
    }
}
