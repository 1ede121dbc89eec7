// Stand-in for the host's side bar (host app not here): the action it broadcasts when it opens or closes.
package com.didi.sdk.sidebar.business;

public class SidebarManager {
    public static final String KEY_SIDE_BAR_SIDERBAR_STAT = "com.didi.sdk.sidebar.STAT";
}
