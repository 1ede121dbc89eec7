/*
 * Base component for the ride-info card: it always creates an OfoRideInfoView from the entry
 * params' context, and subclasses pick the presenter.
 */
package com.didi.bike.components.oforideinfo;

import android.view.ViewGroup;

import com.didi.bike.components.oforideinfo.presenter.AbsOfoRideInfoPresenter;
import com.didi.bike.components.oforideinfo.view.impl.IOfoRideInfoView;
import com.didi.bike.components.oforideinfo.view.impl.OfoRideInfoView;
import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;

public abstract class AbsOfoRideInfoComponent extends BaseComponent<IOfoRideInfoView, AbsOfoRideInfoPresenter> {

    @Override
    protected IOfoRideInfoView onCreateView(PayEntranceParams params, ViewGroup parentView) {
        return new OfoRideInfoView(params.getContext());
    }

    /**
     * No wiring happens here; the presenters drive the view from their own onAdd and onRemove.
     */
    @Override
    protected void bind(PayEntranceParams params, IOfoRideInfoView iOfoRideInfoView, AbsOfoRideInfoPresenter absOfoRideInfoPresenter) {
    }

}
