/*
 * Drives the unlock flow behind the redirect page. On add it resolves an unlock handler for the
 * scan result, then wires a callback through which the handler shows toasts, loading dialogs,
 * named interrupt screens and other pages. It then initialises the handler with the sub channel,
 * shows the loading screen, and either starts an unlock or resumes exception handling. Activity
 * results pass on to the handler, and removal detaches the callback.
 */
package com.didi.bike.components.interrupt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.components.scannerform.presenter.unlock.UnlockCallback;
import com.didi.bike.components.scannerform.presenter.unlock.UnlockHandler;
import com.didi.bike.components.scannerform.presenter.unlock.UnlockHandlerManager;
import com.didi.onecar.base.PageSwitcher;
import com.didi.onecar.base.PresenterGroup;
import com.didi.onecar.base.ToastHandler;
import com.didi.onecar.base.dialog.LoadingDialog;
import com.didi.sdk.app.BusinessContext;

public class UnlockRedirectPresenter extends LifecyclePresenterGroup<IInterruptContainerView> {
    /**
     * This is the loading dialog's id; the literal 256 used when showing and dismissing equals it,
     * so dismissLoading closes the dialog that onShowLoading opened.
     */
    private static final int LOADING_DIALOG_ID = 256;
    private BusinessContext businessContext;
    private String sid;
    private UnlockHandler unlockHandler;

    public UnlockRedirectPresenter(BusinessContext businessContext, Bundle bundle, String sid) {
        super(businessContext.getContext(), bundle);
        this.businessContext = businessContext;
        this.sid = sid;
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        String scanResult = bundle.getString("key_scan_result", "");
        // A missing key yields the empty default, so a missing or empty scan result sends the page
        // straight back.
        if (!TextUtils.isEmpty(scanResult)) {
            this.unlockHandler = UnlockHandlerManager.getHandler(this.businessContext, getSid(), scanResult);
            // With no handler for this scan result there is nothing to unlock, so the page goes
            // back before anything is wired.
            if (this.unlockHandler == null) {
                getPageSwitcher().goBack();
                return;
            }
            // The callback is set before init and before the unlock starts, so anything the
            // handler reports during them reaches this presenter; onRemove clears it again.
            this.unlockHandler.setCallback(new UnlockCallback() {
                @Override
                public void onShowErrorToast(String message) {
                    ToastHandler.ToastInfo toastInfo = new ToastHandler.ToastInfo();
                    toastInfo.setToastType(ToastHandler.ToastType.ERROR);
                    toastInfo.setMessage(message);
                    UnlockRedirectPresenter.this.showToast(toastInfo);
                }

                @Override
                public void onShowErrorToast(int resId) {
                    // Resolving the string and reusing the text overload gives both paths the same
                    // error toast.
                    onShowErrorToast(UnlockRedirectPresenter.this.mContext.getString(resId));
                }

                @Override
                public void onForwardPage(Class<? extends Fragment> fragmentClz, Bundle args) {
                    UnlockRedirectPresenter.this.forward(fragmentClz, args);
                }

                @Override
                public void onStartActivityForResult(Intent intent, int requestCode) {
                    UnlockRedirectPresenter.this.startActivityForResult(intent, requestCode);
                }

                @Override
                public void onShowView(String viewName, Bundle args) {
                    UnlockRedirectPresenter.this.mView.showView(viewName, args);
                }

                @Override
                public void onShowView(String viewName) {
                    // The null arguments reach showView and then the screen's setupView.
                    UnlockRedirectPresenter.this.mView.showView(viewName, null);
                }

                @Override
                public void onResumeScan() {
                    // Resuming the scan means leaving this page for the previous one.
                    getPageSwitcher().goBack();
                }

                @Override
                public void onShowLoading(int resId) {
                    // Each call shows a new dialog under the same id, which dismissLoading uses to
                    // close it.
                    LoadingDialog loadingDialog = new LoadingDialog(256);
                    loadingDialog.setMessage(UnlockRedirectPresenter.this.mContext.getString(resId));
                    UnlockRedirectPresenter.this.showDialog(loadingDialog);
                }

                @Override
                public void dismissLoading() {
                    UnlockRedirectPresenter.this.dismissDialog(256);
                }

                @Override
                public Fragment getHost() {
                    return UnlockRedirectPresenter.this.getHost();
                }

                @Override
                public PresenterGroup getHostPresenter() {
                    return UnlockRedirectPresenter.this.getParent();
                }

                @Override
                public PageSwitcher getPageSwitcher() {
                    return UnlockRedirectPresenter.this.getPageSwitcher();
                }
            });
            Bundle handlerArgs = new Bundle();
            // The sub channel defaults to 99 when the caller passed none; only this value is
            // forwarded to the handler, not the whole bundle.
            int subChannel = bundle.getInt("key_sub_channel", 99);
            handlerArgs.putInt("key_sub_channel", subChannel);
            this.unlockHandler.init(this.mContext, handlerArgs);
            // The loading screen stays until the handler asks for another named screen.
            this.mView.showView("loading", null);
            // Coming from the scanner starts the unlock; coming from the info confirm page resumes the error handling.
            int redirectFrom = bundle.getInt("key_redirect_from", 1);
            // Any value other than 1 or 2 leaves only the loading screen up.
            if (redirectFrom == 1) {
                this.unlockHandler.tryUnlock(this.mContext);
            } else if (redirectFrom == 2) {
                this.unlockHandler.handleException(bundle);
            }
        } else {
            getPageSwitcher().goBack();
        }
    }

    private String getSid() {
        return this.sid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result goes to the handler, which launched those activities through
        // onStartActivityForResult.
        this.unlockHandler.onActivityResult(requestCode, resultCode, intent);
    }

    public UnlockHandler getUnlockHandler() {
        return this.unlockHandler;
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        // The handler is null when onAdd went back early; clearing the callback stops later
        // handler events from coming back through this removed presenter.
        if (this.unlockHandler != null) {
            this.unlockHandler.setCallback(null);
        }
    }
}
