// Stand-in for another business's host class that ServiceRegistry registers under ActivityDelegate (host app not here).
package com.didi.onecar.delegate;

import com.didi.sdk.app.delegate.ActivityDelegate;

public class FlashActivityDelegate extends ActivityDelegate {
}
