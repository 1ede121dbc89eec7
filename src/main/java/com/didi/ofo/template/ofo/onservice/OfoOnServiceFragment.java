package com.didi.ofo.template.ofo.onservice;

import android.os.Bundle;

import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.common.template.onservice.BaseOnServiceFragment;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.onecar.base.IPresenter;

/**
 * The page of a riding ofo order (status 11), with the end-ride entrance: the rider ends the ride
 * here. Its components pick the Ofo presenters, as the page carries no htw flag; back returns
 * home, the order going on.
 */
public class OfoOnServiceFragment extends BaseOnServiceFragment implements IOfoOnServiceView {

    @Override
    protected LifecyclePresenterGroup createPresenter() {
        mTopPresenter = new LifecyclePresenterGroup<IOfoOnServiceView>(getBusinessContext().getContext(), getArguments()) {
            @Override
            protected void onAdd(Bundle arguments) {
                super.onAdd(arguments);
                OfoOrder order = OfoOrderHelper.getOrder();
                if (order != null && order.isOfflineLock()) {
                    mView.showIntelligenceOfflineView();
                } else {
                    mView.showNoneGsmLockView();
                }
            }

            @Override
            protected boolean onBackPressed(IPresenter.BackType type) {
                goBackRoot();
                return true;
            }
        };
        return mTopPresenter;
    }

    @Override
    protected boolean needReturnComponent() {
        return true;
    }
}
