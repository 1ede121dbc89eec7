package com.didi.bike.components.oforideinfo.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.didi.bike.components.oforideinfo.model.OfoRideInfo;
import com.didi.bike.components.oforideinfo.presenter.AbsOfoRideInfoPresenter;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.utils.OfoOrderHelper;

/**
 * Shows the ride of the ended ofo order; hidden when there is no order.
 */
public class OfoRideInfoPresenter extends AbsOfoRideInfoPresenter {

    public OfoRideInfoPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        OfoOrder order = OfoOrderHelper.getOrder();
        if (order == null) {
            mView.getView().setVisibility(View.GONE);
            return;
        }
        // The order keeps the ride time in seconds; OfoRideInfo takes milliseconds.
        mView.setRideInfo(new OfoRideInfo(order.getUnlockTime() * 1000, (float) order.getDistance()));
    }
}
