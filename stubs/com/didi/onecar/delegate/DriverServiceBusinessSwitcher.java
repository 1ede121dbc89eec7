// Stand-in for another business's host class that ServiceRegistry registers under BusinessSwitcher (host app not here).
package com.didi.onecar.delegate;

import com.didi.sdk.app.delegate.BusinessSwitcher;

public class DriverServiceBusinessSwitcher implements BusinessSwitcher {
}
