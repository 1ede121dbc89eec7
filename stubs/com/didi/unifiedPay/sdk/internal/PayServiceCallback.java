// Stand-in for the host's unified pay SDK callback (billing is a service, not rebuilt).
package com.didi.unifiedPay.sdk.internal;

import com.didi.unifiedPay.sdk.net.Error;

public interface PayServiceCallback<T> {
    void onSuccess(T result);

    void onFail(Error error);
}
