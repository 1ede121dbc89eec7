/*
 * Callbacks for one startAnimator run: each progress update, then reaching the target.
 */
package com.didi.bike.components.unlockstate.view;

public interface OnCompleteListener {
    void onProgressDone(int progress);
    void onComplete();
}
