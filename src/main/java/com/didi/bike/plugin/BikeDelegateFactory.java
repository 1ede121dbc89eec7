/*
 * Supplies the host with the delegates this plugin contributes: a new activity delegate proxy and
 * a new application delegate proxy on each request. The business switcher, visibility, departure
 * address change, broadcast receiver and recover protocol requests are logged and answered with
 * null. The constructor and every create method only log through LogHelper before returning, and
 * the class holds no state beyond its log tag. Calls can therefore come in any order, and each
 * returns an independent object or null.
 */
package com.didi.bike.plugin;

import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.ofo.delegateproxy.BikeActivityDelegateProxy;
import com.didi.ofo.delegateproxy.BikeApplicationDelegateProxy;
import com.didi.onecar.plugin.IDelegateFactory;
import com.didi.onecar.receiver.BaseRecoverProtocol;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.app.DidiBroadcastReceiver;
import com.didi.sdk.app.delegate.ActivityDelegate;
import com.didi.sdk.app.delegate.ApplicationDelegate;
import com.didi.sdk.app.delegate.BusinessSwitcher;
import com.didi.sdk.app.delegate.BusinessVisibilityDelegate;
import com.didi.sdk.app.delegate.DepartureAddressChangeDelegate;

public class BikeDelegateFactory implements IDelegateFactory {

    private static final String TAG = "OfoDelegateFactory";

    public BikeDelegateFactory() {
        LogHelper.d(TAG, "DelegateFactory in plugin");
    }

    @Override
    public ActivityDelegate createActivityDelegate() {
        LogHelper.d(TAG, "createActivityDelegate in plugin");
        // A fresh proxy is built on each call and the factory keeps no reference to it, so the
        // returned delegate belongs to the caller.
        ActivityDelegate delegate = new BikeActivityDelegateProxy();
        return delegate;
    }

    @Override
    public ApplicationDelegate createApplicationDelegate() {
        LogHelper.d(TAG, "createApplicationDelegate in plugin");
        return new BikeApplicationDelegateProxy();
    }

    @Override
    public BusinessSwitcher createBusinessSwitcher() {
        LogHelper.d(TAG, "createBusinessSwitcher in plugin");
        return null;
    }

    @Override
    public BusinessVisibilityDelegate createBusinessVisibilityDelegate() {
        LogHelper.d(TAG, "createBusinessVisibilityDelegate in plugin");
        return null;
    }

    @Override
    public DepartureAddressChangeDelegate createDepartureAddressChangeDelegate() {
        LogHelper.d(TAG, "createDepartureAddressChangeDelegate in plugin");
        return null;
    }

    @Override
    public DidiBroadcastReceiver createDidiBroadcastReceiver() {
        LogHelper.d(TAG, "createDidiBroadcastReceiver in plugin");
        return null;
    }

    @Override
    public BaseRecoverProtocol createBaseRecoverProtocol(BusinessContext businessContext) {
        LogHelper.d(TAG, "createBaseRecoverProtocol in plugin");
        return null;
    }

}
