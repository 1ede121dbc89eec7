// Stand-in for the host's unified pay SDK bill cache (billing is a service, not rebuilt): bills per order, one cache per locale.
package com.didi.unifiedPay.component.presenter;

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

    public PayInfo getmPayInfo(String oid) {
        return payInfos.get(oid);
    }

    public void setmPayInfo(String oid, PayInfo payInfo) {
        payInfos.put(oid, payInfo);
    }
}
