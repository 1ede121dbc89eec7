// Stand-in for the host framework's slide-down animator (host app not here).
package com.didi.onecar.animators;

import com.didi.onecar.animators.item.BottomOutItem;

import java.util.Set;

public class HideDownAnimator extends ViewAnimator {
    @Override
    protected void newAnimators(int position, Set<AnimatorItem> animatorItems) {
        animatorItems.add(new BottomOutItem());
    }
}
