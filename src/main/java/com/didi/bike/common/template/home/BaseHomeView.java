/*
 * Contract between the home fragment and its presenters: shadow and float icon visibility, the
 * screen space used at the top and bottom, and callbacks for the first layout and shadow flings.
 */
package com.didi.bike.common.template.home;

import com.didi.onecar.base.IView;

public interface BaseHomeView extends IView {

    void showShadow();

    void hideShadow();

    void showFloatContainer();

    void hideFloatContainer();

    int getTopUsedHeight();

    int getBottomUsedHeight();

    void setOnShadowFlingListener(BaseHomeView.OnShadowFlingListener onShadowFlingListener);

    void setOnFirstLayoutListener(OnFirstLayoutListener onFirstLayoutListener);

    interface OnFirstLayoutListener {
        void onFirstLayout();
    }

    interface OnShadowFlingListener {
        void onShadowFling(boolean isFlingToTop);
    }
}
