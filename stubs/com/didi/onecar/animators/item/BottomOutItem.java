// Stand-in for the host framework's slide-down animation item (host app not here).
package com.didi.onecar.animators.item;

import android.view.View;

import com.didi.onecar.animators.ViewAnimator;

/** Slides the view down by its height as the progress goes to 1. */
public class BottomOutItem extends ViewAnimator.BaseAnimItem {
    @Override
    public void onUpdate(View view, float progress) {
        view.setTranslationY(view.getHeight() * progress);
    }
}
