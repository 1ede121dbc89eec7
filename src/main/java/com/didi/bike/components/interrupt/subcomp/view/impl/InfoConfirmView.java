package com.didi.bike.components.interrupt.subcomp.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.didi.bike.components.infoconfirm.BikeInfoConfirmView;
import com.didi.bike.components.interrupt.subcomp.view.AbsInterruptView;

/**
 * The bike info confirm card of the info confirm page as an interrupt screen, filled from the same
 * keys. Window id 8; confirming sends action 1, the charge rule link action 256.
 */
public class InfoConfirmView extends AbsInterruptView {

    private BikeInfoConfirmView card;

    public InfoConfirmView(Context context) {
        super(context);
        setWindowId(8);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        card = new BikeInfoConfirmView(mContext, null);
        card.setInfoConfirmListener(new BikeInfoConfirmView.ConfirmListener() {
            @Override
            public void onConfirm() {
                mPresenter.onAction(getWindowId(), 1);
            }

            @Override
            public void onChargeRuleClick() {
                mPresenter.onAction(getWindowId(), 256);
            }
        });
        return card.getView();
    }

    @Override
    public void setupView(View controllerView, Bundle params) {
        card.setupView(params);
    }
}
