// Stand-in for another business's host class that ServiceRegistry registers under HomeTabView (host app not here).
package com.didi.sdk.home.view.title;

import com.didi.sdk.home.navibar.HomeTabView;

public class ChinaHomeTabView extends HomeTabView {
}
