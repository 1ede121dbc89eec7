/*
 * Forwards every window action to the unlock handler, replacing the caller's window id with the id
 * read from this presenter's own view.
 */
package com.didi.bike.components.interrupt.subcomp.presenter.impl;

import android.content.Context;

import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;

public class UnFinishOrderPresenter extends AbsInterruptPresenter {

    public UnFinishOrderPresenter(Context context) {
        super(context);
    }

    @Override
    public void onAction(int windowId, int action) {
        super.onAction(getWindowId(), action);

    }
}
