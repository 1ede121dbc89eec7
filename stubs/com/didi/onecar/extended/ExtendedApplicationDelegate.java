// Stand-in for another business's host class that ServiceRegistry registers under ApplicationDelegate (host app not here).
package com.didi.onecar.extended;

import com.didi.sdk.app.delegate.ApplicationDelegate;

public class ExtendedApplicationDelegate extends ApplicationDelegate {
}
