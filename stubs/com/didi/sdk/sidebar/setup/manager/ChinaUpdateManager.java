// Stand-in for another business's host class that ServiceRegistry registers under UpdateManager (host app not here).
package com.didi.sdk.sidebar.setup.manager;

public class ChinaUpdateManager extends UpdateManager {
}
