// Stand-in for the host framework's plug-in delegate factory contract (host app not here).
package com.didi.onecar.plugin;

import com.didi.onecar.receiver.BaseRecoverProtocol;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.app.DidiBroadcastReceiver;
import com.didi.sdk.app.delegate.ActivityDelegate;
import com.didi.sdk.app.delegate.ApplicationDelegate;
import com.didi.sdk.app.delegate.BusinessSwitcher;
import com.didi.sdk.app.delegate.BusinessVisibilityDelegate;
import com.didi.sdk.app.delegate.DepartureAddressChangeDelegate;

public interface IDelegateFactory {
    ActivityDelegate createActivityDelegate();

    ApplicationDelegate createApplicationDelegate();

    BusinessSwitcher createBusinessSwitcher();

    BusinessVisibilityDelegate createBusinessVisibilityDelegate();

    DepartureAddressChangeDelegate createDepartureAddressChangeDelegate();

    DidiBroadcastReceiver createDidiBroadcastReceiver();

    BaseRecoverProtocol createBaseRecoverProtocol(BusinessContext businessContext);
}
