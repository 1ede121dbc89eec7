// Stand-in for another business's host class that ServiceRegistry registers under HomeTopTitleBar (host app not here).
package com.didi.sdk.home.view.title;

public class ChinaHomeTopTitleBar extends HomeTopTitleBar {
}
