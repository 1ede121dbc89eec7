/*
 * Picks the ride-info presenter from the entry params' business name and extras; the view comes
 * from the base class.
 */
package com.didi.bike.components.oforideinfo;

import com.didi.bike.components.oforideinfo.presenter.AbsOfoRideInfoPresenter;
import com.didi.bike.components.oforideinfo.presenter.impl.BHRideInfoPresenter;
import com.didi.bike.components.oforideinfo.presenter.impl.BikeRideInfoPresenter;
import com.didi.bike.components.oforideinfo.presenter.impl.OfoRideInfoPresenter;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.PayEntranceParams;

public class OfoRideInfoComponent extends AbsOfoRideInfoComponent {

    /**
     * "ofo" leads to BikeRideInfoPresenter when HTWBizUtil.isHTWBiz(extras) holds, otherwise
     * OfoRideInfoPresenter; "ebike" leads to BHRideInfoPresenter.
     */
    @Override
    protected AbsOfoRideInfoPresenter onCreatePresenter(PayEntranceParams params) {
        final String bizName = params.business;
        if ("ofo".equals(bizName)) {
            if (HTWBizUtil.isHTWBiz(params.extras)) {
                return new BikeRideInfoPresenter(params.getContext());
            } else {//ofo流程。
                return new OfoRideInfoPresenter(params.getContext());
            }
        } else if ("ebike".equals(bizName)) {
            return new BHRideInfoPresenter(params.getContext());
        }
        // Any other business, including a null one, gets no presenter.
        return null;
    }

}
