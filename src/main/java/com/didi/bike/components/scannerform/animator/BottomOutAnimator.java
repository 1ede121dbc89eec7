/*
 * Slides views out downward using BottomOutItem's motion and passes every progress value to an
 * overridable onUpdate hook, which does nothing by default.
 */
package com.didi.bike.components.scannerform.animator;

import android.view.View;

import com.didi.onecar.animators.ViewAnimator;
import com.didi.onecar.animators.item.BottomOutItem;

import java.util.Set;

/**
 * 底部滑出动画
 */
public class BottomOutAnimator extends ViewAnimator {

    @Override
    protected void onViewAttached(View... view) {

    }

    @Override
    protected void newAnimators(int position, Set<AnimatorItem> animatorItems) {
        animatorItems.add(new BottomOutItem() {

            @Override
            public void onUpdate(View view, float progress) {

                // The item's own translation runs first, so the hook sees the updated position.
                super.onUpdate(view, progress);
                BottomOutAnimator.this.onUpdate(progress);
            }
        });
    }

    protected void onUpdate(float progress) {

    }
}
