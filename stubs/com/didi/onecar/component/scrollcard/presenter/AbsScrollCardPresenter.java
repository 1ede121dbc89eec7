// Stand-in for the host framework's scroll card presenter base (host app not here).
package com.didi.onecar.component.scrollcard.presenter;

import android.content.Context;
import android.view.View;

/** Puts the page's views into the panel. */
public abstract class AbsScrollCardPresenter extends ScrollCardPresenter {
    public AbsScrollCardPresenter(Context context) {
        super(context);
    }

    public void setBottomView(View view) {
        if (mView != null) {
            mView.setBottomView(view);
        }
    }

    public void setContentView(View view) {
        if (mView != null) {
            mView.setContentView(view);
        }
    }
}
