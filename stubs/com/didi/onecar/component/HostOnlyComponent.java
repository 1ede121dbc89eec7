// Stand-in for the host framework's components of other businesses (host app not here).
package com.didi.onecar.component;

import android.view.ViewGroup;

import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.IView;
import com.didi.onecar.base.PayEntranceParams;

/**
 * A host component that the plug-in only hands to the host. What it shows belongs to businesses
 * that are not here, so it has neither view nor presenter.
 */
public abstract class HostOnlyComponent extends BaseComponent<IView, IPresenter> {

    @Override
    protected IView onCreateView(PayEntranceParams params, ViewGroup container) {
        return null;
    }

    @Override
    protected IPresenter onCreatePresenter(PayEntranceParams params) {
        return null;
    }

    @Override
    protected void bind(PayEntranceParams params, IView view, IPresenter presenter) {
    }
}
