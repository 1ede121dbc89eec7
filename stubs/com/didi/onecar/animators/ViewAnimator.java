// Stand-in for the host framework's view animator (host app not here).
package com.didi.onecar.animators;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs a progress from 0 to 1 over the attached views. At start each subclass names, for each
 * view's position, the items that move that view with the progress.
 */
public abstract class ViewAnimator extends ValueAnimator {
    public interface AnimatorItem {
        void onViewAttached(View view);

        void onUpdate(View view, float progress);
    }

    public abstract static class BaseAnimItem implements AnimatorItem {
        @Override
        public void onViewAttached(View view) {
        }
    }

    public static class DefaultAnimatorListener extends AnimatorListenerAdapter {
    }

    /** Fades the view in, or out. */
    protected static class AlphaItem extends BaseAnimItem {
        private final boolean in;

        public AlphaItem(boolean in) {
            this.in = in;
        }

        @Override
        public void onUpdate(View view, float progress) {
            view.setAlpha(in ? progress : 1 - progress);
        }
    }

    private View[] views = new View[0];
    private final List<Set<AnimatorItem>> items = new ArrayList<>();

    public ViewAnimator() {
        setFloatValues(0f, 1f);
        addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = animation.getAnimatedFraction();
                for (int i = 0; i < items.size(); i++) {
                    for (AnimatorItem item : items.get(i)) {
                        item.onUpdate(views[i], progress);
                    }
                }
            }
        });
    }

    public void attachView(View... views) {
        this.views = views != null ? views : new View[0];
        onViewAttached(this.views);
    }

    @Override
    public void start() {
        items.clear();
        for (int i = 0; i < views.length; i++) {
            Set<AnimatorItem> set = new LinkedHashSet<>();
            if (views[i] != null) {
                newAnimators(i, set);
                for (AnimatorItem item : set) {
                    item.onViewAttached(views[i]);
                }
            }
            items.add(set);
        }
        super.start();
    }

    protected void onViewAttached(View... views) {
    }

    protected abstract void newAnimators(int position, Set<AnimatorItem> animatorItems);

    protected int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
