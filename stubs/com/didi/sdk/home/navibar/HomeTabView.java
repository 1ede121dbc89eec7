// Stand-in for the host's HomeTabView type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.home.navibar;

public class HomeTabView {
}
