/*
 * Drives the entrance for the ebike business. On add it fetches a LockViewModel from the host,
 * sets the return-bike text, and installs a click listener that logs a trace and asks the view
 * model to confirm locking.
 */
package com.didi.bike.components.ofoendserviceentrance.presenter.impl;

import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.ofoendserviceentrance.presenter.AbsEndServiceEntrancePresenter;
import com.didi.bike.components.ofoendserviceentrance.view.IOfoEndServiceEntranceView;
import com.didi.bike.ebike.biz.lock.LockViewModel;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.sdk.app.BusinessContext;

public class BHEndServiceEntrancePresenter extends AbsEndServiceEntrancePresenter {
    private LockViewModel lockViewModel;

    public BHEndServiceEntrancePresenter(BusinessContext businessContext) {
        super(businessContext.getContext());
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // Must be assigned before any click, since the click handler below reads this field.
        this.lockViewModel = ViewModelGenerator.getViewModel(getHost(), LockViewModel.class);
        ((IOfoEndServiceEntranceView) this.mView).setContent(this.mContext.getString(R.string.bh_riding_form_return_text));
        ((IOfoEndServiceEntranceView) this.mView).setEndServiceClickListener(new IOfoEndServiceEntranceView.EndServiceClickListener() {
            @Override
            public void endService() {
                BHTrace.Ridding.traceWithOid("ebike_p_riding_return_ck");
                BHEndServiceEntrancePresenter.this.lockViewModel.requestLockConfirm(BHEndServiceEntrancePresenter.this.mContext);
            }
        });
    }

    @Override
    protected void onLeaveHome() {
        super.onLeaveHome();
    }

    @Override
    public void endservice() {
    }
}
