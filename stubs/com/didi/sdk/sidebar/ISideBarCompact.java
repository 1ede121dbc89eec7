// Stand-in for the host's ISideBarCompact type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.sidebar;

public interface ISideBarCompact {
}
