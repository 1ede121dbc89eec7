package com.didi.ofo.business.net;

import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.ofo.business.model.OfoBaseObject;

/**
 * Receives the answer of one request, parsed into the object it is made with: onSuccess when
 * the answer is available, onFailure for an error code or a failed request.
 */
public abstract class OfoRpcCallback<T extends OfoBaseObject> {
    final T response;

    public OfoRpcCallback(T response) {
        this.response = response;
    }

    public abstract void onSuccess(T response);

    public void onFailure(T response) {
        LogHelper.e("OfoRpcCallback", "request failed: " + response.getErrorCode() + " " + response.getErrorMsg());
    }
}
