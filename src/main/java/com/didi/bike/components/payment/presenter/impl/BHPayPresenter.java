/*
 * Pay presenter for the "ebike" business. It reuses OfoPayPresenter's whole payment flow but
 * supplies its own bid and takes the order id from BHOrderManager's current oid instead of the ofo
 * order helper.
 */
package com.didi.bike.components.payment.presenter.impl;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.unifiedPay.component.IViewCallback;

public class BHPayPresenter extends OfoPayPresenter {


    public BHPayPresenter(Context context, FragmentManager fragmentMgr, String bizType, IViewCallback callback) {
        super(context, fragmentMgr, bizType, callback);
    }

    @Override
    protected int getBid() {
        return 363;
    }

    public String getWxAppid() {
        return "YOUR_WX_APP_ID";
    }

    @Override
    protected String getOrderId() {
        return String.valueOf(BHOrderManager.getInstance().getOid());
    }
}
