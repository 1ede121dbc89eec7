package com.didi.bike.base.receiver;

import com.didi.sdk.app.BusinessContext;

/**
 * A scanned code starts the business's unlock; the business decides when it needs certification
 * first and how it goes on to the unlock page.
 */
public abstract class BaseQrResultHandler implements QrResultHandler {

    @Override
    public void handleQrResult(BusinessContext businessContext, String qrResult) {
        unlock(businessContext, qrResult);
    }

    protected abstract void unlock(BusinessContext businessContext, String qrResult);

    protected abstract void doCert(BusinessContext businessContext);

    protected abstract void gotoRedirect(BusinessContext businessContext, String qrResult);
}
