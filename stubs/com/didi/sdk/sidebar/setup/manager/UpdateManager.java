// Stand-in for the host's UpdateManager type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.sidebar.setup.manager;

public class UpdateManager {
}
