// Stand-in for another business's host class that ServiceRegistry registers under ActivityDelegate (host app not here).
package com.didi.sdk.home.view.title;

import com.didi.sdk.app.delegate.ActivityDelegate;

public class ChinaWifiAndGpsActivityCallback extends ActivityDelegate {
}
