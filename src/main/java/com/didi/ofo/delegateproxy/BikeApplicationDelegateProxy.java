package com.didi.ofo.delegateproxy;

import android.app.Application;

import com.didi.sdk.app.delegate.ApplicationDelegate;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The application delegate the plug-in hands the host: it passes the start on to the plug-in's
 * own application delegates, those of package com.didi.bike that ServiceRegistry registers, in
 * their order there.
 */
public class BikeApplicationDelegateProxy extends ApplicationDelegate {
    private final List<ApplicationDelegate> delegates = new ArrayList<>();

    public BikeApplicationDelegateProxy() {
        for (ApplicationDelegate delegate : ServiceLoader.load(ApplicationDelegate.class)) {
            if (delegate.getClass().getName().startsWith("com.didi.bike.")) {
                delegates.add(delegate);
            }
        }
    }

    @Override
    public void onCreate(Application application) {
        for (ApplicationDelegate delegate : delegates) {
            delegate.onCreate(application);
        }
    }
}
