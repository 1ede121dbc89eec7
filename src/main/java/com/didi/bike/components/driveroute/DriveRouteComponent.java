/*
 * Chooses the trip-route presenter for the ofo business, matched case-insensitively. Products 1005
 * and 1010 get the bus-route presenter. Other ofo products get the ofo-route presenter unless the
 * biz type is HTW. Every remaining case returns null.
 */
package com.didi.bike.components.driveroute;

import com.didi.bike.components.driveroute.presenter.BikeBusRoutePresenter;
import com.didi.bike.components.driveroute.presenter.OfoRoutePresenter;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.driveroute.BaseDriveRouteComponent;
import com.didi.onecar.component.driveroute.presenter.DriveRoutePresenter;

/**
 * 行程路线
 */
public class DriveRouteComponent extends BaseDriveRouteComponent {

    @Override
    protected IPresenter onCreatePresenter(PayEntranceParams params) {
        return (IPresenter) createRoutePresenter(params);
    }

    protected DriveRoutePresenter createRoutePresenter(PayEntranceParams params) {
        DriveRoutePresenter presenter = null;

        if ("ofo".equalsIgnoreCase(params.businessId)) {
            // The product check runs first, so 1005 and 1010 get the bus-route presenter even when
            // the biz type is HTW.
            if (1005 == params.productId || 1010 == params.productId) {
                presenter = new BikeBusRoutePresenter(params.businessContext.getContext());
            } else if (!HTWBizUtil.isHTWBiz(params.bizType)) {
                presenter = new OfoRoutePresenter(params.businessContext.getContext());
            }
        }

        return presenter;
    }
}
