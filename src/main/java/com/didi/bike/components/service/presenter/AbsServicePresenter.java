/*
 * Base presenter for service screens that adds a main-thread handler and a helper pair for the
 * loading dialog. showProgressDialog and dismissProgressDialog share the DIALOG_LOADING id, so a
 * dismiss closes the dialog shown earlier.
 */
package com.didi.bike.components.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.IView;
import com.didi.onecar.base.dialog.LoadingDialog;

public abstract class AbsServicePresenter<V extends IView> extends IPresenter<V> {
    protected final int DIALOG_LOADING = 10;

    protected final Handler mUIHandler;

    public AbsServicePresenter(Context context) {
        super(context);
        mUIHandler = new Handler(Looper.getMainLooper());
    }

    protected void showProgressDialog(String msg) {
        // Each call builds a new dialog that cannot be cancelled, always under id 10.
        LoadingDialog mLoadingDialog = new LoadingDialog(DIALOG_LOADING);
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.setCancelable(false);
        showDialog(mLoadingDialog);
    }

    protected void dismissProgressDialog() {
        dismissDialog(DIALOG_LOADING);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        // Clears every message and callback queued on mUIHandler, so none run after the presenter
        // is removed.
        mUIHandler.removeCallbacksAndMessages(null);
    }
}
