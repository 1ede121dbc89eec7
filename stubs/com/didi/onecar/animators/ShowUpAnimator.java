// Stand-in for the host framework's slide-up animator (host app not here).
package com.didi.onecar.animators;

import android.view.View;

import java.util.Set;

public class ShowUpAnimator extends ViewAnimator {
    @Override
    protected void newAnimators(int position, Set<AnimatorItem> animatorItems) {
        animatorItems.add(new BaseAnimItem() {
            @Override
            public void onUpdate(View view, float progress) {
                view.setTranslationY(view.getHeight() * (1 - progress));
            }
        });
    }
}
