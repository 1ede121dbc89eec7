/*
 * Reuses the shared pay entrance for orders kept by BikeOrderManager, taking the order id from its
 * oid as a string; getBid only defers to the parent.
 */
package com.didi.bike.components.payentrance.presenter.impl;

import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.sdk.app.BusinessContext;

public class BikePayEntrancePresenter extends OfoPayEntrancePresenter {
    public BikePayEntrancePresenter(String sid, BusinessContext businessContext) {
        super(sid, businessContext);
    }

    @Override
    protected int getBid() {
        return super.getBid();
    }

    @Override
    protected String getOrderId() {
        return String.valueOf(BikeOrderManager.getInstance().getOid());
    }
}
