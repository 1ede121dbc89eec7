// Stand-in for the host's unified pay SDK bill cache (billing is a service, not rebuilt): bills per order, one cache per locale.
package com.didi.unifiedPay.component.presenter;

import com.didi.unifiedPay.UnifiedPaySystem;
import com.didi.unifiedPay.sdk.model.PayInfo;

import java.util.HashMap;
import java.util.Map;

public class PayInfoManager {
    private static final Map<String, PayInfoManager> byLocale = new HashMap<>();
    private final Map<String, PayInfo> payInfos = new HashMap<>();

    public static synchronized PayInfoManager getInstance(String localeCode) {
        PayInfoManager manager = byLocale.get(localeCode);
        if (manager == null) {
            manager = new PayInfoManager();
            byLocale.put(localeCode, manager);
        }
        return manager;
    }

    /** A bill cached unpaid and paid since is no longer served: it is asked for again. */
    public PayInfo getmPayInfo(String oid) {
        PayInfo payInfo = payInfos.get(oid);
        return payInfo != null && payInfo.payStatus != 3 && UnifiedPaySystem.isPaid(oid, payInfo.outTradeId) ? null : payInfo;
    }

    public void setmPayInfo(String oid, PayInfo payInfo) {
        payInfos.put(oid, payInfo);
    }
}
