package com.didi.bike.base.receiver;

import com.didi.sdk.app.BusinessContext;

/**
 * Takes a scanned code for a business, found by its sid.
 */
public interface QrResultHandler {

    void handleQrResult(BusinessContext businessContext, String qrResult);
}
