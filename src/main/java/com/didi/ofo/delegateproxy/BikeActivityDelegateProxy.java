package com.didi.ofo.delegateproxy;

import android.app.Activity;

import com.didi.sdk.app.delegate.ActivityDelegate;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity delegate the plug-in hands the host: it passes each call on to the plug-in's own
 * activity delegates, those of package com.didi.bike that ServiceRegistry registers, in their
 * order there.
 */
public class BikeActivityDelegateProxy extends ActivityDelegate {
    private final List<ActivityDelegate> delegates = new ArrayList<>();

    public BikeActivityDelegateProxy() {
        for (ActivityDelegate delegate : ServiceLoader.load(ActivityDelegate.class)) {
            if (delegate.getClass().getName().startsWith("com.didi.bike.")) {
                delegates.add(delegate);
            }
        }
    }

    @Override
    public void onCreate(Activity activity) {
        for (ActivityDelegate delegate : delegates) {
            delegate.onCreate(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (ActivityDelegate delegate : delegates) {
            delegate.onDestroy(activity);
        }
    }
}
