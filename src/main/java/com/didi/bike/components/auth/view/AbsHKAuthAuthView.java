/*
 * Implements every IHKAuthView method shown here as an empty body, so a subclass only overrides
 * the callbacks it uses. mContext is stored from the constructor for subclass use. isDialogShowing
 * always reports false unless overridden, so callers relying on it see no dialog.
 */
package com.didi.bike.components.auth.view;

import android.content.Context;

import com.didi.onecar.base.ToastHandler;
import com.didi.onecar.base.dialog.DialogModel;

public abstract class AbsHKAuthAuthView implements IHKAuthView {


    protected Context mContext;

    public AbsHKAuthAuthView(Context context) {
        mContext = context;
    }

    @Override
    public void showAuthSuccess(String authSubtitle, String authBtnText, boolean isMainlandAuthSuccess, boolean isHKMacroAuthSuccess) {

    }

    @Override
    public void showAuthFailed(int index, boolean showBtn) {

    }

    @Override
    public void setProgressVisible(boolean isVisible) {

    }

    @Override
    public void handleNextState() {

    }

    public boolean isDialogShowing() {
        return false;
    }

    public void showDialog(DialogModel dialog) {

    }

    public void dismissDialog(int dialogId) {

    }

    public void onDialogClicked(int id, int action) {

    }

    public void showToast(ToastHandler.ToastInfo toastInfo) {

    }

    public void setBackVisible(boolean visible) {

    }

    public void setTitle(String title) {

    }

    @Override
    public void handleStateIndex(int index) {

    }

    @Override
    public void onPageResume() {

    }

    @Override
    public void showDepositPage() {

    }
}
