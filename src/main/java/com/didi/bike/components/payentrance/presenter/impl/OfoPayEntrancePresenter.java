/*
 * Sets up the ofo pay entrance. When it is added, it creates a unified pay system and switches the
 * view to its stateless mode. It then restores a saved pay parameter if one exists, registers for
 * pushes and refreshes the order bill. The order id comes from the current ofo order held by
 * OfoOrderHelper.
 */
package com.didi.bike.components.payentrance.presenter.impl;

import android.os.Bundle;

import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.onecar.component.payentrance.view.Mode;
import com.didi.onecar.component.payentrance.view.PayEntranceView;
import com.didi.sdk.app.BusinessContext;
import com.didi.unifiedPay.UnifiedPaySystem;
import com.didi.unifiedPay.component.model.PayParam;

public class OfoPayEntrancePresenter extends OfoAbsPayEntrancePresenter {

    public OfoPayEntrancePresenter(String bizId, BusinessContext ctx) {
        super(bizId, ctx.getContext());
    }


    @Override
    protected void onAdd(Bundle savedInstanceState) {
        // The pay system is created first because the restore branch below calls setPayParam and
        // init on it.
        mUnifiedPaySystem = UnifiedPaySystem.createUnifiedPay(mContext, false, isOnlineEnv());
        ((PayEntranceView) mView).setMode(Mode.NoStateView);

        PayParam payParam = (PayParam) savedInstanceState.getSerializable("pay_param");
        // init runs only when a saved pay parameter is found; without one, the pay system is
        // created but never initialised here.
        if (payParam != null) {
            mUnifiedPaySystem.setPayParam(payParam);
            mUnifiedPaySystem.init(getBid(), getOrderId(), getHost().getFragmentManager());
        }
        registerPushListener();
        refreshOrderBill();
    }

    @Override
    protected int getBid() {
        return 309;
    }

    @Override
    protected String getOrderId() {
        OfoOrder order = OfoOrderHelper.getOrder();
        // Returns an empty string, not null, when there is no current order.
        return order != null ? order.getOid() : "";
    }

    @Override
    protected String getPayFor() {
        return "normalfee";
    }


}
