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

/**
 * Group presenter that runs the unlock for a scanned code. It routes the handler's callbacks to
 * page navigation, dialogs, toasts and the container view.
 */
public class UnlockRedirectPresenter extends LifecyclePresenterGroup<IInterruptContainerView> {
    /**
     * The loading dialog below is created and dismissed with the literal 256, which must keep
     * matching this ID.
     */
    private static final int LOADING_DIALOG_ID = 256;
    private BusinessContext businessContext;
    private String sid;
    private UnlockHandler unlockHandler;

    public UnlockRedirectPresenter(BusinessContext businessContext, Bundle bundle, String str) {
        super(businessContext.getContext(), bundle);
        this.businessContext = businessContext;
        this.sid = str;
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // Without a scan result there is nothing to unlock, so the page goes back.
        String str = bundle.getString("key_scan_result", "");
        if (!TextUtils.isEmpty(str)) {
            this.unlockHandler = UnlockHandlerManager.getHandler(this.businessContext, getSid(), str);
            // No handler matches this scan result, so the page goes back.
            if (this.unlockHandler == null) {
                getPageSwitcher().goBack();
                return;
            }
            // This callback links the handler to this page. onRemove clears it.
            this.unlockHandler.setCallback(new UnlockCallback() {
                @Override
                public void onShowErrorToast(String str2) {
                    ToastHandler.ToastInfo toastInfo = new ToastHandler.ToastInfo();
                    toastInfo.setToastType(ToastHandler.ToastType.ERROR);
                    toastInfo.setMessage(str2);
                    UnlockRedirectPresenter.this.showToast(toastInfo);
                }

                @Override
                public void onShowErrorToast(int i) {
                    onShowErrorToast(UnlockRedirectPresenter.this.mContext.getString(i));
                }

                @Override
                public void onForwardPage(Class<? extends Fragment> cls, Bundle bundle2) {
                    UnlockRedirectPresenter.this.forward(cls, bundle2);
                }

                @Override
                public void onStartActivityForResult(Intent intent, int i) {
                    UnlockRedirectPresenter.this.startActivityForResult(intent, i);
                }

                @Override
                public void onShowView(String str2, Bundle bundle2) {
                    ((IInterruptContainerView) UnlockRedirectPresenter.this.mView).showView(str2, bundle2);
                }

                @Override
                public void onShowView(String str2) {
                    ((IInterruptContainerView) UnlockRedirectPresenter.this.mView).showView(str2, null);
                }

                @Override
                public void onResumeScan() {
                    getPageSwitcher().goBack();
                }

                @Override
                public void onShowLoading(int i) {
                    LoadingDialog loadingDialog = new LoadingDialog(256);
                    loadingDialog.setMessage(UnlockRedirectPresenter.this.mContext.getString(i));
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
            Bundle bundle2 = new Bundle();
            // The sub channel defaults to 99 when absent. It is the only argument passed on to the
            // handler.
            int i = bundle.getInt("key_sub_channel", 99);
            bundle2.putInt("key_sub_channel", i);
            this.unlockHandler.init(this.mContext, bundle2);
            ((IInterruptContainerView) this.mView).showView("loading", null);
            // Coming from the scanner starts the unlock; coming from the info confirm page resumes the error handling.
            int i2 = bundle.getInt("key_redirect_from", 1);
            // The source defaults to 1, meaning scan. Any other value besides 2 leaves the loading
            // screen showing.
            if (i2 == 1) {
                this.unlockHandler.tryUnlock(this.mContext);
            } else if (i2 == 2) {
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
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        this.unlockHandler.onActivityResult(i, i2, intent);
    }

    public UnlockHandler getUnlockHandler() {
        return this.unlockHandler;
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        if (this.unlockHandler != null) {
            // Detaches the handler so results arriving after removal do not reach this page.
            this.unlockHandler.setCallback(null);
        }
    }
}
