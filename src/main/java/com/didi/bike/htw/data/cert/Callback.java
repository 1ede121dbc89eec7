package com.didi.bike.htw.data.cert;

/**
 * Used by requestCertInfo. onFail receives only the error code, not the message.
 */
public interface Callback {
    void onSuccess(NewCertResponse response);
    void onFail(int errorCode);
}
