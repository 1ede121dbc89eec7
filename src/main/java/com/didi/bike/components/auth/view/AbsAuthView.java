/*
 * Base for auth views that keeps the context and gives empty dialog, toast, back-button and title
 * methods, so subclasses only implement the rest of IAuthView; isDialogShowing always reports
 * false.
 */
package com.didi.bike.components.auth.view;

import android.content.Context;

import com.didi.onecar.base.ToastHandler;
import com.didi.onecar.base.dialog.DialogInfo;

public abstract class AbsAuthView implements IAuthView {
    protected Context mContext;

    public AbsAuthView(Context context){
        this.mContext = context;
    }

    public void showDialog(DialogInfo dialog) {
    }

    public void dismissDialog(int eventId) {
        
    }

    public boolean isDialogShowing() {
        return false;
    }

    public void onDialogClicked(int eventId, int which) {

    }

    public void showToast(ToastHandler.ToastInfo info) {

    }

    public void setBackVisible(boolean visible) {

    }

    public void setTitle(String title) {

    }
}
