// Stand-in for the host's AbsSideBar type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.sidebar;

public abstract class AbsSideBar {
}
