/*
 * Receives the identity verification result, or an error number and message.
 */
package com.didi.bike.services.baseservice.passport;

import com.didi.bike.services.data.VerifyCardIdentityResult;

public interface UCenterCallback {
    void onSuccess(VerifyCardIdentityResult result);
    void onFail(int errorNo, String errorMsg);
}
