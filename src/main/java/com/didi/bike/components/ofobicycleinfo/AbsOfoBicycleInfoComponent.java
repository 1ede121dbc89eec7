/*
 * Builds the bicycle-info component's view from the business context's Android context and leaves
 * presenter creation to subclasses. bind adds no wiring, so the presenter pushes data into the
 * view itself.
 */
package com.didi.bike.components.ofobicycleinfo;

import android.view.ViewGroup;

import com.didi.bike.components.ofobicycleinfo.presenter.AbsOfoBicycleInfoPresenter;
import com.didi.bike.components.ofobicycleinfo.view.IOfoBicycleInfoView;
import com.didi.bike.components.ofobicycleinfo.view.impl.OfoBicycleInfoView;
import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;

public abstract class AbsOfoBicycleInfoComponent extends BaseComponent<IOfoBicycleInfoView, AbsOfoBicycleInfoPresenter> {
    @Override
    protected void bind(PayEntranceParams payEntranceParams, IOfoBicycleInfoView iOfoBicycleInfoView, AbsOfoBicycleInfoPresenter absOfoBicycleInfoPresenter) {
    }

    @Override
    protected IOfoBicycleInfoView onCreateView(PayEntranceParams payEntranceParams, ViewGroup viewGroup) {
        // The parent ViewGroup is not used; the view inflates its own detached layout.
        return new OfoBicycleInfoView(payEntranceParams.businessContext.getContext());
    }

    @Override
    protected abstract AbsOfoBicycleInfoPresenter onCreatePresenter(PayEntranceParams payEntranceParams);
}
