// Stand-in for the host's tips factory (host app not here).
package com.didi.onecar.widgets;

import com.didi.sdk.view.tips.TipsContainer;

/** Takes every shown tip off the screen. */
public class TipsViewFactory {
    public static void dismissAll() {
        TipsContainer.clearAllShown();
    }

    public static void dismissTips() {
        dismissAll();
    }

    public static void hideTips() {
        dismissAll();
    }
}
