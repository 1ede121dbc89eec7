// Stand-in for the host's unified pay SDK api (billing is a service, not rebuilt).
package com.didi.unifiedPay.sdk.internal;

import android.support.v4.app.FragmentManager;

import com.didi.unifiedPay.component.model.PayParam;
import com.didi.unifiedPay.sdk.model.PayInfo;

public interface IUnifiedPayApi {
    void init(int bid, String oid, FragmentManager fragmentManager);

    void setPayParam(PayParam param);

    void getPayInfo(PayServiceCallback<PayInfo> callback);

    void onDestroy();
}
