// Stand-in for the host's tips layer over an activity's content (host app not here).
package com.didi.sdk.view.tips;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** A layer over the activity's content that shows a tip under its anchor view. */
public class TipsContainer extends FrameLayout {
    private static final List<TipsContainer> SHOWN = new ArrayList<>();
    private final Activity activity;

    public TipsContainer(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /** Shows the tip below the anchor, moved by the padding down and the offset sideways. */
    public void show(View tips, View anchor, int position, int arrowPosition, int padding, int offset, boolean animate) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (getParent() == null) {
            content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int[] anchorAt = new int[2];
        int[] contentAt = new int[2];
        anchor.getLocationInWindow(anchorAt);
        content.getLocationInWindow(contentAt);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = anchorAt[0] - contentAt[0] + offset;
        params.topMargin = anchorAt[1] - contentAt[1] + anchor.getHeight() + padding;
        addView(tips, params);
        if (!SHOWN.contains(this)) {
            SHOWN.add(this);
        }
    }

    public void clearAllTips() {
        removeAllViews();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        SHOWN.remove(this);
    }

    public static void clearAllShown() {
        for (TipsContainer container : new ArrayList<>(SHOWN)) {
            container.clearAllTips();
        }
    }
}
