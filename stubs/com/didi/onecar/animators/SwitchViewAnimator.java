// Stand-in for the host framework's view switch animator (host app not here).
package com.didi.onecar.animators;

import java.util.Set;

/** attachView(from, to): the first view, the newly added one, fades in while the second fades out. */
public class SwitchViewAnimator extends ViewAnimator {
    @Override
    protected void newAnimators(int position, Set<AnimatorItem> animatorItems) {
        animatorItems.add(new AlphaItem(position == 0));
    }
}
