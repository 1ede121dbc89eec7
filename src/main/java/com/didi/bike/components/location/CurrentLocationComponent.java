/*
 * Component with no view that only creates a CurrentLocationPresenter from the business context's
 * Context; bind does nothing.
 */
package com.didi.bike.components.location;

import android.view.ViewGroup;

import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.IComponentView;
import com.didi.onecar.base.PayEntranceParams;

public class CurrentLocationComponent extends BaseComponent<IComponentView, CurrentLocationPresenter> {

    @Override
    protected IComponentView onCreateView(PayEntranceParams loadParams, ViewGroup rootView) {
        // No view is created, so the presenter does all of this component's work.
        return null;
    }

    @Override
    protected CurrentLocationPresenter onCreatePresenter(PayEntranceParams loadParams) {
        return new CurrentLocationPresenter(loadParams.businessContext.getContext());
    }

    @Override
    protected void bind(PayEntranceParams loadParams, IComponentView view, CurrentLocationPresenter presenter) {

    }

}
