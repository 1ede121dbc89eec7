// Stand-in for another business's host class that ServiceRegistry registers under ISideBarCompact (host app not here).
package com.didi.sdk.sidebar;

public class SideBarCompact implements ISideBarCompact {
}
