package com.didi.bike.receiver;

import android.content.Intent;

import com.didi.bike.base.receiver.QrResultHandler;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.app.DidiBroadcastReceiver;
import com.quavinex.HMProviderLoader;

/**
 * The host's broadcast of a scanned code ("key_barcode") for the business named by "key_sid": that
 * business's QrResultHandler takes it.
 */
public class QrResultReceiver extends DidiBroadcastReceiver {

    public static final String ACTION_QR_RESULT = "com.didi.bike.action.QR_RESULT";

    @Override
    public void onReceive(BusinessContext businessContext, Intent intent) {
        if (ACTION_QR_RESULT.equals(intent.getAction())) {
            QrResultHandler handler = HMProviderLoader.load(QrResultHandler.class).getFirstInstance(intent.getStringExtra("key_sid"));
            if (handler != null) {
                handler.handleQrResult(businessContext, intent.getStringExtra("key_barcode"));
            }
        }
    }
}
