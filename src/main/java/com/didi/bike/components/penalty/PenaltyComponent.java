/*
 * Chooses the penalty presenter from params.extras: HTW businesses get a BikePenaltyPresenter and
 * all others get null, so bind sets no listeners for them.
 */
package com.didi.bike.components.penalty;

import android.content.Context;

import com.didi.bike.components.penalty.presenter.AbsPenaltyPresenter;
import com.didi.bike.components.penalty.presenter.BikePenaltyPresenter;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.PayEntranceParams;

public class PenaltyComponent extends AbsPenaltyComponent {

    @Override
    protected AbsPenaltyPresenter onCreatePresenter(PayEntranceParams params) {
        if (HTWBizUtil.isHTWBiz(params.extras)) {
            Context ctx = params.bizContext.getContext();
            return new BikePenaltyPresenter(ctx);
        }

        return null;
    }
}
