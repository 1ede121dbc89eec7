/*
 * Permission component without an on-screen view. It builds a PermissionPresenter from the
 * business context's Context and forwards runtime permission results to it.
 */
package com.didi.bike.components.permission;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.didi.bike.components.permission.presenter.PermissionPresenter;
import com.didi.onecar.base.IView;
import com.didi.onecar.base.PayEntranceParams;

public class PermissionComponent extends AbsPermissionComponent {

    @Override
    protected IView onCreateView(PayEntranceParams params, ViewGroup container) {
        // 不存在view
        return null;
    }

    @Override
    protected PermissionPresenter onCreatePresenter(PayEntranceParams params) {
        return new PermissionPresenter(params.businessContext.getContext());
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A result that arrives while getPresenter() returns null is dropped.
        if (getPresenter() != null) {
            getPresenter().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
