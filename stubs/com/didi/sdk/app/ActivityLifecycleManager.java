// Stand-in for the host's ActivityLifecycleManager.AbsActivityLifecycleCallbacks type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.app;

public class ActivityLifecycleManager {
    public abstract static class AbsActivityLifecycleCallbacks {
    }
}
