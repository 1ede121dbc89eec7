/*
 * Recovery entry point for ebike. Recovery of the current order and recovery from history both
 * hand the business context and intent to a newly created BHRecoverHelper, so no helper state is
 * kept from one call to the next.
 */
package com.didi.bike.ebike.receiver;

import android.content.Intent;

import com.didi.bike.base.receiver.BaseRecoverProtocolImpl;
import com.didi.bike.base.receiver.RecoverProtocol;
import com.didi.bike.ebike.biz.recover.BHRecoverHelper;
import com.didi.sdk.app.BusinessContext;
import com.quavinex.anno.HMProvider;

@HMProvider(alias = "ebike", value = RecoverProtocol.class)
public class BHRecoverProtocolImpl extends BaseRecoverProtocolImpl {

    @Override
    public void doRecover(BusinessContext businessContext, Intent intent) {
        new BHRecoverHelper().doRecovery(businessContext, intent);
    }

    @Override
    public void doHistoryRecover(BusinessContext businessContext, Intent intent) {
        new BHRecoverHelper().doHistoryRecovery(businessContext, intent);
    }
}
