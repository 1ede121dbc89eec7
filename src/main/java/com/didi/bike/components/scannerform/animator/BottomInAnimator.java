/*
 * Slides each view up from below to its resting place and passes every progress value to an
 * overridable onUpdate hook.
 */
package com.didi.bike.components.scannerform.animator;

import android.view.View;

import com.didi.onecar.animators.ViewAnimator;

import java.util.Set;

/**
 * 底部滑入动画
 */
public class BottomInAnimator extends ViewAnimator {

    @Override
    protected void onViewAttached(View... view) {

    }

    @Override
    protected void newAnimators(int position, Set<AnimatorItem> animatorItems) {
        animatorItems.add(new BaseAnimItem() {

            private float height = 0;

            @Override
            public void onViewAttached(View view) {

                // The slide distance is the measured height. A view with no measured height is
                // instead pushed just below the screen bottom, and that offset becomes the
                // distance: on a 1920 px screen, a view whose top is at 1500 with no translation
                // gets a translation and distance of 420.
                height = view.getMeasuredHeight();
                if (height == 0) {
                    int[] location = new int[2];
                    int screenHeight = getScreenHeight(view.getContext());
                    view.getLocationOnScreen(location);
                    view.setTranslationY(screenHeight - location[1] + view.getTranslationY());
                    height = view.getTranslationY();
                }
            }

            @Override
            public void onUpdate(View view, float progress) {

                // At progress 0 the view keeps the full offset; at 1 it is back at translation
                // zero.
                view.setTranslationY(height * (1 - progress));
                BottomInAnimator.this.onUpdate(progress);
            }
        });
    }

    protected void onUpdate(float progress) {

    }

}
