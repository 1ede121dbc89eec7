// Stand-in for the host framework's operation-config component (host app not here).
package com.didi.onecar.component.misconfig;

import android.view.ViewGroup;

import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.IView;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.misconfig.presenter.MisConfigPresenter;

/**
 * The host's remote operation config is not here, so the component has neither view nor
 * presenter and pages go on without it.
 */
public abstract class AbsMisconfigComponent extends BaseComponent<IView, MisConfigPresenter> {

    @Override
    protected IView onCreateView(PayEntranceParams params, ViewGroup container) {
        return null;
    }

    @Override
    protected MisConfigPresenter onCreatePresenter(PayEntranceParams params) {
        return null;
    }

    @Override
    protected void bind(PayEntranceParams params, IView view, MisConfigPresenter presenter) {
    }
}
