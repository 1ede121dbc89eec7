/*
 * Adapts the shared pay entrance to orders kept by BHOrderManager: the order id is that manager's
 * oid turned into a string, and the bid is the parent's unchanged.
 */
package com.didi.bike.components.payentrance.presenter.impl;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.onecar.component.payentrance.view.Mode;
import com.didi.onecar.component.payentrance.view.PayEntranceView;
import com.didi.sdk.app.BusinessContext;

public class BHPayEntrancePresenter extends OfoPayEntrancePresenter {
    private Context context;

    public BHPayEntrancePresenter(String sid, BusinessContext businessContext) {
        super(sid, businessContext);
        this.context = businessContext.getContext();
    }

    @Override
    protected int getBid() {
        return super.getBid();
    }

    @Override
    protected String getOrderId() {
        return String.valueOf(BHOrderManager.getInstance().getOid());
    }

    @Override
    protected void onAdd(Bundle bundle) {
        // When the current order needs no payment, the panel goes straight to finished mode with a
        // no-payment text and the parent onAdd is skipped, so no pay system, push listener or bill
        // fetch is set up.
        if (!BHOrderManager.getInstance().getOrder().isNeedPay) {
            showNoNeedPayView();
        } else {
            super.onAdd(bundle);
        }
    }

    private void showNoNeedPayView() {
        ((PayEntranceView) this.mView).setMode(Mode.FinishPay);
        ((PayEntranceView) this.mView).setPayFeeText(this.context.getString(R.string.bh_no_need_pay_money));
    }
}
