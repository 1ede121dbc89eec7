/*
 * Handles scanned QR results for ofo: unlock and redirect both open the redirect page, and
 * certification opens the cert page, each through HTWBizUtil with true as the last argument.
 */
package com.didi.bike.htw.receiver;

import com.didi.bike.base.receiver.BaseQrResultHandler;
import com.didi.bike.base.receiver.QrResultHandler;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.sdk.app.BusinessContext;
import com.quavinex.anno.HMProvider;

@HMProvider(alias = "ofo", value = QrResultHandler.class)
public class HTWQrResultHandler extends BaseQrResultHandler {

    @Override
    protected void unlock(BusinessContext context, String qr) {
        // Unlock has no separate path here; it reuses the same redirect handling.
        gotoRedirect(context, qr);
    }

    @Override
    protected void doCert(BusinessContext context) {
        HTWBizUtil.gotoCertPage(context, true);
    }

    @Override
    protected void gotoRedirect(BusinessContext context, String qr) {
        HTWBizUtil.gotoRedirectPage(context, qr, true);
    }
}
