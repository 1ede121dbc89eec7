// Stand-in for another business's host class that ServiceRegistry registers under AbsSideBar (host app not here).
package com.didi.sdk.sidebar;

public class SideBarImpl extends AbsSideBar {
}
