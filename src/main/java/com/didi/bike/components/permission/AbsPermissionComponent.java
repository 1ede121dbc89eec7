/*
 * Base for permission components that pair a plain IView with PermissionPresenter; bind is empty,
 * so no view-presenter wiring happens here.
 */
package com.didi.bike.components.permission;

import com.didi.bike.components.permission.presenter.PermissionPresenter;
import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.IView;
import com.didi.onecar.base.PayEntranceParams;

public abstract class AbsPermissionComponent extends BaseComponent<IView, PermissionPresenter> {

    @Override
    protected void bind(PayEntranceParams params, IView view, PermissionPresenter presenter) {

    }
}
