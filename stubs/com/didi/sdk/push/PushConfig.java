// Stand-in for the host's push SDK settings (push is a service, not rebuilt): the channel ids the host's push SDK keeps.
package com.didi.sdk.push;

import android.content.Context;

public class PushConfig {
    public static String getPushId(Context context, String key) {
        return context.getSharedPreferences("push_config", Context.MODE_PRIVATE).getString(key, null);
    }
}
