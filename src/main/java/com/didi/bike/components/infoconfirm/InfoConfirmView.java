/*
 * What the info confirm page offers its top presenter: the pixel heights used at the top and
 * bottom, and a callback fired after the page's first layout.
 */
package com.didi.bike.components.infoconfirm;

import com.didi.onecar.base.IView;

public interface InfoConfirmView extends IView {

    int getTopUsedHeight();

    int getBottomUsedHeight();

    void setOnFirstLayoutListener(OnFirstLayoutListener listener);

    interface OnFirstLayoutListener {
        void onFirstLayout();
    }
}
