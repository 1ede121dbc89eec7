// Stand-in for the host's long-connection push channel (push is a service, not rebuilt): records what is sent up.
package com.didi.sdk.push.tencent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TPushHelper {
    /** The messages sent, in order, each as its type and bytes; read by tests. */
    public static final List<Object[]> sent = new ArrayList<>();

    public static void sendPushMessage(int msgType, byte[] data, Context context) {
        sent.add(new Object[]{msgType, data});
    }
}
