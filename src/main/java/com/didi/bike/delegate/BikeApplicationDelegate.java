package com.didi.bike.delegate;

import android.app.Application;

import com.didi.bike.ble.DidiBleManager;
import com.didi.sdk.app.delegate.ApplicationDelegate;

/**
 * Starts the htw business's Bluetooth lock library with the application.
 */
public class BikeApplicationDelegate extends ApplicationDelegate {

    @Override
    public void onCreate(Application application) {
        DidiBleManager.getInstance().init(application);
    }
}
