// Stand-in for the host framework's fade-out animator (host app not here).
package com.didi.onecar.animators;

import java.util.Set;

public class HideAnimator extends ViewAnimator {
    @Override
    protected void newAnimators(int position, Set<AnimatorItem> animatorItems) {
        animatorItems.add(new AlphaItem(false));
    }
}
