// Stand-in for the host's unified pay SDK service (billing is a service, not rebuilt).
package com.didi.unifiedPay.sdk.net.service;

import com.didi.unifiedPay.sdk.internal.PayServiceCallback;
import com.didi.unifiedPay.sdk.model.PayInfo;

public interface IUnipayService {
    void getPayInfo(PayServiceCallback<PayInfo> callback);
}
