/*
 * Sets the current business context when the switch broadcast arrives; the extra "key_sid" picks
 * which one through HTWBizUtil.
 */
package com.didi.bike.receiver;

import android.content.Intent;

import com.didi.bike.base.router.BaseRouter;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.BusinessContextHolder;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.app.DidiBroadcastReceiver;

/**
 * BaseRouter.switchBiz's broadcast: the business named by "key_sid" becomes the current one.
 */
public class BizSwitchReceiver extends DidiBroadcastReceiver {

    @Override
    public void onReceive(BusinessContext businessContext, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (BaseRouter.ACTION_SWITCH_BIZ.equals(intent.getAction())) {
            // The context found for key_sid is stored in BusinessContextHolder, where later
            // lookups read it.
            BusinessContextHolder.setBusinessContext(HTWBizUtil.getBizContext(intent.getStringExtra("key_sid")));
        }
    }
}
