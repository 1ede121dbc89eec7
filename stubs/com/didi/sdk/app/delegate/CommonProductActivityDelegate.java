// Stand-in for another business's host class that ServiceRegistry registers under ActivityLifecycleManager.AbsActivityLifecycleCallbacks (host app not here).
package com.didi.sdk.app.delegate;

import com.didi.sdk.app.ActivityLifecycleManager;

public class CommonProductActivityDelegate extends ActivityLifecycleManager.AbsActivityLifecycleCallbacks {
}
