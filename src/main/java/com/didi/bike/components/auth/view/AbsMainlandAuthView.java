/*
 * Gives IMainlandAuthView implementations empty dialog, toast, title and back-button methods plus
 * a stored mContext; isDialogShowing returns false unless a subclass overrides it.
 */
package com.didi.bike.components.auth.view;

import android.content.Context;

import com.didi.onecar.base.ToastHandler;
import com.didi.onecar.base.dialog.DialogModel;

public abstract class AbsMainlandAuthView implements IMainlandAuthView {

    protected Context mContext;

    public AbsMainlandAuthView(Context context) {
        mContext = context;
    }

    public void showDialog(DialogModel dialog) {

    }

    public boolean isDialogShowing() {
        return false;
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
}
