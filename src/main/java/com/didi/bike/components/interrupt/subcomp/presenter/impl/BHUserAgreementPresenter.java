/*
 * Shows a non-cancelable agreement dialog when the window sends action 0, and lets action 0 reach
 * the unlock handler only after the dialog returns button 1. Every other action goes straight to
 * the handler.
 */
package com.didi.bike.components.interrupt.subcomp.presenter.impl;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.components.interrupt.subcomp.presenter.AbsInterruptPresenter;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.onecar.base.dialog.ConfirmDialog;

public class BHUserAgreementPresenter extends AbsInterruptPresenter {

    private static final int agreementDialogId = 100;

    public BHUserAgreementPresenter(Context context) {
        super(context);
    }

    @Override
    public void onAction(int windowId, int action) {
        // Action 0 is held back here; the dialog result decides whether it is sent on.
        if (action == 0) {
            showAgreementDialog();
        } else {
            super.onAction(windowId, action);
        }
    }

    private void showAgreementDialog() {
        ConfirmDialog dialog = new ConfirmDialog(agreementDialogId);
        // Not cancelable, so the dialog only closes through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setMessage(BikeResourceUtil.getString(mContext, R.string.bike_user_agreement_confirm));
        dialog.setNegativeText(BikeResourceUtil.getString(mContext, R.string.bike_not_agree));
        dialog.setPositiveText(BikeResourceUtil.getString(mContext, R.string.bike_ok));
        showDialog(dialog);
    }

    @Override
    protected void onDialogAction(int dialogId, int which) {
        // Only which == 1 sends action 0 on, and it calls super.onAction so this override's dialog
        // branch is not entered again; any other button sends nothing.
        if (which == 1) {
            super.onAction(getWindowId(), 0);
        }
    }
}
