// Stand-in for another business's host class that ServiceRegistry registers under BusinessSwitcher (host app not here).
package com.didi.onecar.extended;

import com.didi.sdk.app.delegate.BusinessSwitcher;

public class ExtendedBusinessSwitcher implements BusinessSwitcher {
}
