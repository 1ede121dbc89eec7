// Stand-in for the host's long-connection push channel (push is a service, not rebuilt): messages sent up go nowhere.
package com.didi.sdk.push.tencent;

import android.content.Context;

public class TPushHelper {
    public static void sendPushMessage(int msgType, byte[] data, Context context) {
    }
}
