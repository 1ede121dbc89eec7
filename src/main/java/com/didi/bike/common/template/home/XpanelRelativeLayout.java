/*
 * Float icon container that reports whether a screen point lands on one of its visible children,
 * so a card panel can tell touches on the icons from touches on the panel.
 */
package com.didi.bike.common.template.home;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.didichuxing.xpanel.channel.domestic.impl.IXPanelCardContain;

public class XpanelRelativeLayout extends RelativeLayout implements IXPanelCardContain {

    public XpanelRelativeLayout(Context context) {
        super(context);
    }

    public XpanelRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XpanelRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean contain(final int sx, final int sy, final Rect tempRect) {
        if (getVisibility() != View.VISIBLE) {
            return false;
        }

        getHitRect(tempRect);

        if (tempRect.contains(sx, sy)) {
            final int l = tempRect.left;
            final int t = tempRect.top;

            final int len = getChildCount();

            for (int i = 0; i < len; i++) {
                final View child = getChildAt(i);

                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }

                child.getHitRect(tempRect);
                if (tempRect.contains(sx - l, sy - t)) {
                    return true;
                }
            }
        }
        return false;
    }
}
