// Stand-in for the host's push SDK message (push is a service, not rebuilt).
package com.didi.sdk.push.manager;

public class DPushBody {
    private final byte[] data;

    public DPushBody(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
