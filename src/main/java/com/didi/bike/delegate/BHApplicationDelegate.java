package com.didi.bike.delegate;

import android.app.Application;

import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.push.BHPushService;
import com.didi.sdk.app.delegate.ApplicationDelegate;

/**
 * Starts the plug-in's services with the application: the push service, which listens on the
 * ebike and htw topics, gets the application context and registers with the push channels.
 */
public class BHApplicationDelegate extends ApplicationDelegate {

    @Override
    public void onCreate(Application application) {
        ServiceManager.getInstance().getService(application, BHPushService.class).init();
    }
}
