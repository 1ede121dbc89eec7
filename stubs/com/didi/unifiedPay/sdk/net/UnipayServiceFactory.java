// Stand-in for the host's unified pay SDK service factory (billing is a service, not rebuilt).
package com.didi.unifiedPay.sdk.net;

import android.content.Context;

import com.didi.unifiedPay.sdk.net.service.IUnipayService;
import com.didi.unifiedPay.sdk.net.service.UnipayNonTripHttpService;

public class UnipayServiceFactory {
    public static UnipayServiceFactory createUnipayServiceFactory(Context context) {
        return new UnipayServiceFactory();
    }

    /** Only the non-trip service is stood in for; the environment flag changes nothing here. */
    public IUnipayService getService(boolean trip, boolean online) {
        return new UnipayNonTripHttpService();
    }
}
