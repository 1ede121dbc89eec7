/*
 * Base class for service components that pair a plain IView with an AbsServicePresenter. Its bind
 * is empty, so subclasses only need to build the view and the presenter.
 */
package com.didi.bike.components.service;

import com.didi.bike.components.service.presenter.AbsServicePresenter;
import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.IView;
import com.didi.onecar.base.PayEntranceParams;

/**
 * 服务模块抽象
 */
public abstract class AbsServiceComponent extends BaseComponent<IView, AbsServicePresenter> {

    @Override
    protected void bind(PayEntranceParams payEntranceParams, IView view, AbsServicePresenter servicePresenter) {

    }
}
