// Stand-in for the host's card panel hit test contract (host library not here).
package com.didichuxing.xpanel.channel.domestic.impl;

import android.graphics.Rect;

public interface IXPanelCardContain {
    boolean contain(int sx, int sy, Rect tempRect);
}
