package com.didi.bike.receiver;

import android.content.Intent;

import com.didi.bike.base.receiver.RecoverProtocol;
import com.didi.bike.utils.SingleInstanceLoader;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.app.DidiBroadcastReceiver;

/**
 * The host's broadcast of an unfinished order of the business named by the extra "key_sid": that
 * business's RecoverProtocol takes the order up again.
 */
public class OrderRecoverReceiver extends DidiBroadcastReceiver {

    public static final String ACTION_ORDER_RECOVER = "com.didi.bike.action.ORDER_RECOVER";

    @Override
    public void onReceive(BusinessContext businessContext, Intent intent) {
        if (ACTION_ORDER_RECOVER.equals(intent.getAction())) {
            RecoverProtocol protocol = SingleInstanceLoader.loadProvider(RecoverProtocol.class, intent.getStringExtra("key_sid"));
            if (protocol != null) {
                protocol.doRecover(businessContext, intent);
            }
        }
    }
}
