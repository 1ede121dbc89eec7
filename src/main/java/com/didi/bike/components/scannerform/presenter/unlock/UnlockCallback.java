/*
 * Calls a handler makes back into its hosting screen: navigation, toasts, views, loading, activity
 * launches, and access to the host fragment, presenter and page switcher.
 */
package com.didi.bike.components.scannerform.presenter.unlock;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.didi.onecar.base.PageSwitcher;
import com.didi.onecar.base.PresenterGroup;

public interface UnlockCallback {

    void onForwardPage(Class<? extends Fragment> fragmentClz, Bundle bundle);

    /**
     * AbsUnlockHandler calls this either at once or after a 2000 ms delay.
     */
    void onResumeScan();

    void onShowErrorToast(String message);

    void onShowErrorToast(@StringRes int resId);

    void onShowView(String viewName);

    void onShowView(String viewName, Bundle bundle);

    Fragment getHost();

    PresenterGroup getHostPresenter();

    void onShowLoading(int resId);

    void dismissLoading();

    void onStartActivityForResult(Intent intent, int requestCode);

    PageSwitcher getPageSwitcher();
}
