/*
 * Picks the pay entrance presenter from the params' sid. "ofo" gives BikePayEntrancePresenter when
 * HTWBizUtil.isHTWBiz accepts the bizType, otherwise OfoPayEntrancePresenter. "ebike" gives
 * BHPayEntrancePresenter. Any other sid, including null, returns null, and each presenter gets the
 * same sid and business context.
 */
package com.didi.bike.components.payentrance;

import com.didi.bike.components.payentrance.presenter.impl.BHPayEntrancePresenter;
import com.didi.bike.components.payentrance.presenter.impl.BikePayEntrancePresenter;
import com.didi.bike.components.payentrance.presenter.impl.OfoPayEntrancePresenter;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.onecar.component.payentrance.AbsPayEntranceComponent;
import com.didi.onecar.component.payentrance.presenter.AbsPayEntrancePresenter;

public class PayEntranceComponent extends AbsPayEntranceComponent {
    @Override
    protected AbsPayEntrancePresenter onCreatePresenter(PayEntranceParams payEntranceParams) {
        String sid = payEntranceParams.sid;
        if ("ofo".equals(sid)) {
            return HTWBizUtil.isHTWBiz(payEntranceParams.bizType) ? new BikePayEntrancePresenter(sid, payEntranceParams.businessContext) : new OfoPayEntrancePresenter(sid, payEntranceParams.businessContext);
        }
        if ("ebike".equals(sid)) {
            return new BHPayEntrancePresenter(sid, payEntranceParams.businessContext);
        }
        return null;
    }
}
