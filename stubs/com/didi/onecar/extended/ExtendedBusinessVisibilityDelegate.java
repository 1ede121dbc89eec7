// Stand-in for another business's host class that ServiceRegistry registers under BusinessVisibilityDelegate (host app not here).
package com.didi.onecar.extended;

import com.didi.sdk.app.delegate.BusinessVisibilityDelegate;

public class ExtendedBusinessVisibilityDelegate implements BusinessVisibilityDelegate {
}
