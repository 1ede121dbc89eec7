/*
 * Chooses the map info-window presenter from the business type and page id in PayEntranceParams.
 * For "ofo", page 1001 gets the ofo home presenter. For "ofo" on page 1010, the HTW flag in the
 * extras picks between the HTW bike presenter and the ofo on-service presenter. For "ebike", the
 * same two page ids map to the BH home and BH on-service presenters. Every other combination falls
 * back to DefaultInfoWindowPresenter.
 */
package com.didi.bike.components.infowindow;

import android.content.Context;

import com.didi.bike.components.infowindow.home.BHHomeInfoWindowPresenter;
import com.didi.bike.components.infowindow.home.OfoHomeInfoWindowPresenter;
import com.didi.bike.components.infowindow.onservice.BHOnServiceInfoWindowPresenter;
import com.didi.bike.components.infowindow.onservice.BikeOnServiceInfoWindowPresenter;
import com.didi.bike.components.infowindow.onservice.OfoOnServiceInfoWindowPresenter;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.infowindow.AbsInfoWindowComponent;
import com.didi.onecar.component.infowindow.base.AbsInfoWindowPresenter;
import com.didi.onecar.component.infowindow.presenter.DefaultInfoWindowPresenter;

public class InfoWindowComponent extends AbsInfoWindowComponent {
    @Override
    protected AbsInfoWindowPresenter onCreatePresenter(PayEntranceParams params) {
        String bizType = params.businessType;
        Context context = params.host.getContext();
        // The constant is compared first, so a null businessType matches neither branch and yields
        // the default presenter rather than throwing.
        if ("ofo".equals(bizType)) {
            // The HTW flag is computed only on the ofo path; the ebike path never reads the
            // extras.
            return createOfoPresenter(context, params.pageId, HTWBizUtil.isHTWBiz(params.extras));
        } else if ("ebike".equals(bizType)) {
            return createBikePresenter(context, params.pageId);
        }
        return new DefaultInfoWindowPresenter(context);
    }

    private AbsInfoWindowPresenter createOfoPresenter(Context context, int businessId, boolean isHtwBiz) {
        if (1001 == businessId) {
            return new OfoHomeInfoWindowPresenter(context);
        } else if (1010 == businessId) {
            // Example: an ofo request on page 1010 whose extras mark it as HTW gets
            // BikeOnServiceInfoWindowPresenter; without the mark it gets
            // OfoOnServiceInfoWindowPresenter.
            return isHtwBiz ? new BikeOnServiceInfoWindowPresenter(context) : new OfoOnServiceInfoWindowPresenter(context);
        } else {
            return new DefaultInfoWindowPresenter(context);
        }
    }

    private AbsInfoWindowPresenter createBikePresenter(Context context, int businessId) {
        if (1001 == businessId) {
            return new BHHomeInfoWindowPresenter(context);
        } else if (1010 == businessId) {
            return new BHOnServiceInfoWindowPresenter(context);
        } else {
            return new DefaultInfoWindowPresenter(context);
        }
    }
}
