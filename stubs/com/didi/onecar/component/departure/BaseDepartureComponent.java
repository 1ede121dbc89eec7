// Stand-in for the host framework's departure component (host app not here).
package com.didi.onecar.component.departure;

import android.view.ViewGroup;

import com.didi.onecar.base.BaseComponent;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.departure.presenter.AbsDeparturePresenter;
import com.didi.onecar.component.departure.view.DepartureView;

public abstract class BaseDepartureComponent extends BaseComponent<DepartureView, AbsDeparturePresenter> {

    @Override
    protected DepartureView onCreateView(PayEntranceParams params, ViewGroup container) {
        return new DepartureView();
    }
}
