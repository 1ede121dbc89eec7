// Stand-in for the host's push SDK listener (push is a service, not rebuilt).
package com.didi.sdk.push.manager;

public interface DPushLisenter {
    DPushType pushType();

    String topic();

    void pushBody(DPushBody body);
}
