// Stand-in for another business's host class that ServiceRegistry registers under ApplicationDelegate (host app not here).
package com.didi.onecar.delegate;

import com.didi.sdk.app.delegate.ApplicationDelegate;

public class TaxiApplicationDelegate extends ApplicationDelegate {
}
