/*
 * The base presenter for unlock-state views. It takes its context from the entry page, and each
 * subclass defines queryState.
 */
package com.didi.bike.components.unlockstate.presenter;

import com.didi.bike.components.unlockstate.view.IUnlockStateView;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PayEntranceParams;

public abstract class AbsBikeUnlockStatePresenter extends IPresenter<IUnlockStateView> {

    public AbsBikeUnlockStatePresenter(PayEntranceParams params) {
        super(params.page.getContext());
    }

    public abstract void queryState();
}
