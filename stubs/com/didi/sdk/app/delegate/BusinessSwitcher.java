// Stand-in for the host's BusinessSwitcher type (host app not here).
package com.didi.sdk.app.delegate;

public interface BusinessSwitcher {
}
