// Stand-in for the host's circular progress widget (host app not here).
package com.didi.onecar.widgets.loading;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** start runs the progress once from empty to full. */
public class CircularProgressBar extends ProgressBar {
    private static final int DURATION_MS = 1000;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        setIndeterminate(false);
        ObjectAnimator.ofInt(this, "progress", 0, getMax()).setDuration(DURATION_MS).start();
    }
}
