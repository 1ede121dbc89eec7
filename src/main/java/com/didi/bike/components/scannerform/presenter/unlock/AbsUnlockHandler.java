/*
 * Base for unlock handlers that accepts a scanned string only when it starts with one of the
 * non-empty prefixes from getSupportFormats, and keeps the accepted string for getResult. UI
 * actions (toasts, page forwards, loading, views, activity launches, resuming the scan) all go
 * through the one UnlockCallback given to setCallback. While no callback is set, each helper does
 * nothing or returns null. setContext stores the BusinessContext and its Context, which getString
 * needs, so it must run before any string lookup. Subclasses supply the formats, lock id,
 * agreement URL and the remaining UnlockHandler methods.
 */
package com.didi.bike.components.scannerform.presenter.unlock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.didi.bike.util.BikeResourceUtil;
import com.didi.onecar.base.PageSwitcher;
import com.didi.onecar.base.PresenterGroup;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.util.UiThreadHandler;

public abstract class AbsUnlockHandler implements UnlockHandler {
    protected Context mContext;
    protected BusinessContext mBizCtx;

    /**
     * Set only by a successful checkResult. A later rejected string leaves the previous value in
     * place.
     */
    private String result;
    private UnlockCallback callback;

    @Override
    public boolean receiveResult(String result) {
        if (checkResult(result)) {
            return true;
        }
        return false;
    }

    /**
     * Default returns null for any input.
     */
    @Override
    public String genResult(String result) {
        return null;
    }

    /**
     * Example: with formats {"AB", "BK"}, "BK123" matches the second prefix, is stored and yields
     * true, while "XY1" yields false. A null or empty format array also yields false.
     */
    private boolean checkResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        String[] formats = getSupportFormats();
        if (formats == null || formats.length == 0) {
            return false;
        }
        for (String format : formats) {
            // Empty prefixes are skipped, since startsWith with an empty prefix would accept every
            // string.
            if (TextUtils.isEmpty(format)) {
                continue;
            }
            if (result.startsWith(format)) {
                this.result = result;
                return true;
            }
        }
        return false;
    }

    protected String getResult() {
        return result;
    }

    @Override
    public void handleException(Bundle bundle) {

    }

    @Override
    public void setCallback(UnlockCallback callback) {
        this.callback = callback;
    }

    protected void showErrorToast(String message) {
        if (callback != null) {
            callback.onShowErrorToast(message);
        }
    }

    protected void showErrorToast(@StringRes int resId) {
        if (callback != null) {
            callback.onShowErrorToast(resId);
        }
    }

    protected void forward(Class<? extends Fragment> fragmentClass, Bundle bundle) {
        if (callback != null) {
            callback.onForwardPage(fragmentClass, bundle);
        }
    }

    protected abstract String getUserAgreementUrl();

    protected abstract int getLockId();

    protected void resumeScan() {
        if (callback != null) {
            callback.onResumeScan();
        }
    }

    /**
     * Waits 2000 ms on the UI thread. The callback is read when the delay ends, so one that is set
     * or cleared in the meantime is the one used.
     */
    protected void resumeScanDelay() {
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resumeScan();
            }
        }, 2000);
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. The two-argument overload
     * instead calls the callback on the caller's thread.
     */
    protected void showView(final String view) {
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onShowView(view);
                }
            }
        });
    }

    protected Fragment getHost() {
        return callback != null ? callback.getHost() : null;
    }

    protected PresenterGroup getHostPresenter() {
        return callback != null ? callback.getHostPresenter() : null;
    }

    protected void showView(String viewName, Bundle bundle) {
        if (callback != null) {
            callback.onShowView(viewName, bundle);
        }
    }

    protected void showLoading(@StringRes int resId) {
        if (callback != null) {
            callback.onShowLoading(resId);
        }
    }

    protected void dismissLoading() {
        if (callback != null) {
            callback.dismissLoading();
        }
    }

    /**
     * businessContext must not be null, since its getContext is called directly.
     */
    @Override
    public void setContext(BusinessContext businessContext) {
        mBizCtx = businessContext;
        mContext = businessContext.getContext();
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (callback != null) {
            callback.onStartActivityForResult(intent, requestCode);
        }
    }

    /**
     * Uses mContext, which stays null until setContext runs.
     */
    protected String getString(@StringRes int resId) {
        return BikeResourceUtil.getString(mContext, resId);
    }

    protected String getString(@StringRes int resId, String arg) {
        return BikeResourceUtil.getString(mContext, resId, arg);
    }

    /**
     * Default is false; subclasses override it to return true.
     */
    @Override
    public boolean isBluetoothHintEnable() {
        return false;
    }

    public PageSwitcher getPageSwitcher() {
        return callback != null ? callback.getPageSwitcher() : null;
    }

}
