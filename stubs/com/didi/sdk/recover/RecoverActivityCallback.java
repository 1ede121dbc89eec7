// Stand-in for another business's host class that ServiceRegistry registers under ActivityDelegate (host app not here).
package com.didi.sdk.recover;

import com.didi.sdk.app.delegate.ActivityDelegate;

public class RecoverActivityCallback extends ActivityDelegate {
}
