// Stand-in for the host's unified pay SDK non-trip service (billing is a service, not rebuilt): opens a trade for a signed bill, unpaid.
package com.didi.unifiedPay.sdk.net.service;

import com.didi.unifiedPay.UnifiedPaySystem;
import com.didi.unifiedPay.component.model.PayParam;
import com.didi.unifiedPay.sdk.internal.PayServiceCallback;
import com.didi.unifiedPay.sdk.model.PayInfo;

import java.util.concurrent.atomic.AtomicInteger;

public class UnipayNonTripHttpService implements IUnipayService {
    private static final AtomicInteger trades = new AtomicInteger();
    private PayParam param;

    public void init(PayParam param) {
        this.param = param;
    }

    @Override
    public void getPayInfo(PayServiceCallback<PayInfo> callback) {
        if (param.outTradeId == null) {
            param.outTradeId = param.bizContent != null ? UnifiedPaySystem.open(param.bizContent) : "trade" + trades.incrementAndGet();
        }
        callback.onSuccess(UnifiedPaySystem.answer(param.outTradeId));
    }
}
