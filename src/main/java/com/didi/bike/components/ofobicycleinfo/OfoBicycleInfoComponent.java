/*
 * Concrete bicycle-info component that supplies the ofo presenter, built from the same Android
 * context the base class gives to the view.
 */
package com.didi.bike.components.ofobicycleinfo;

import com.didi.bike.components.ofobicycleinfo.presenter.AbsOfoBicycleInfoPresenter;
import com.didi.bike.components.ofobicycleinfo.presenter.impl.OfoBicycleInfoPresenter;
import com.didi.onecar.base.PayEntranceParams;

public class OfoBicycleInfoComponent extends AbsOfoBicycleInfoComponent {
    @Override
    protected AbsOfoBicycleInfoPresenter onCreatePresenter(PayEntranceParams payEntranceParams) {
        return new OfoBicycleInfoPresenter(payEntranceParams.businessContext.getContext());
    }
}
