// Stand-in for another business's host class that ServiceRegistry registers under ActivityDelegate (host app not here).
package com.didi.carsharing.delegate;

import com.didi.sdk.app.delegate.ActivityDelegate;

public class CarSharingActivityDelegate extends ActivityDelegate {
}
