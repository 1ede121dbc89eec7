package com.didi.bike.components.penalty.presenter;

import android.content.Context;

import com.didi.bike.components.penalty.view.IPenaltyView;
import com.didi.onecar.base.IPresenter;

/**
 * Base presenter of the cancel-fee panel; the component routes the panel's three clicks here.
 */
public abstract class AbsPenaltyPresenter extends IPresenter<IPenaltyView> {
    public AbsPenaltyPresenter(Context context) {
        super(context);
    }

    public abstract void gotoPay();

    public abstract void showCancelRule();

    public abstract void editCancelReason();
}
