/*
 * Uses the base forwarding unchanged, so each action keeps the window id the caller passed in.
 */
package com.didi.bike.components.interrupt.subcomp.presenter.impl;

import android.content.Context;

import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;

public class CommonErrorPresenter extends AbsInterruptPresenter {

    public CommonErrorPresenter(Context context) {
        super(context);
    }
}
