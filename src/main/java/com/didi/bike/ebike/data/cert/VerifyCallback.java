/*
 * Package-private hook that requestVerifyIdentity calls with the result, or with an errno and
 * message.
 */
package com.didi.bike.ebike.data.cert;

import com.didi.bike.services.data.VerifyCardIdentityResult;

interface VerifyCallback {

    void onSuccess(VerifyCardIdentityResult info);

    void onFail(int errno, String errmsg);
}
