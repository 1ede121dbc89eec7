// Stand-in for the host's HomeTopTitleBar type that ServiceRegistry registers providers under (host app not here).
package com.didi.sdk.home.view.title;

public class HomeTopTitleBar {
}
