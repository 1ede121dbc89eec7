// Stand-in for another business's host class that ServiceRegistry registers under DidiBroadcastReceiver (host app not here).
package com.didi.onecar.business.flier.receiver;

import android.content.Intent;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.app.DidiBroadcastReceiver;

public class OneTravelReceiver extends DidiBroadcastReceiver {
    @Override
    public void onReceive(BusinessContext businessContext, Intent intent) {
    }
}
