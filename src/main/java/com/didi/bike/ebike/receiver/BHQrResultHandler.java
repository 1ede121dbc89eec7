/*
 * Handles a scanned QR result for the ebike business by checking certification before redirecting.
 * unlock either redirects straight away or first queries the user's certification info. Once that
 * query returns, it sends the user to the auth page or to the redirect page. Both targets are
 * opened through BHRouter.
 */
package com.didi.bike.ebike.receiver;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.base.receiver.BaseQrResultHandler;
import com.didi.bike.base.receiver.QrResultHandler;
import com.didi.bike.ebike.biz.cert.BHCertManager;
import com.didi.bike.ebike.biz.router.BHRouter;
import com.didi.bike.ebike.data.cert.Callback;
import com.didi.bike.ebike.data.cert.UserCertInfo;
import com.didi.sdk.app.BusinessContext;
import com.quavinex.anno.HMProvider;

@HMProvider(alias = "ebike", value = QrResultHandler.class)
public class BHQrResultHandler extends BaseQrResultHandler {

    @Override
    protected void unlock(BusinessContext businessContext, String scanResult) {
        final Context context = businessContext.getContext();
        if (BHCertManager.getInstance().needCert(context)) {
            // needCert is checked again after the query returns, so the choice between auth and
            // redirect uses whatever state the query leaves behind, not the earlier answer.
            BHCertManager.getInstance().queryUserCertInfo(context, new Callback() {
                @Override
                public void success(UserCertInfo userCertInfo) {
                    if (BHCertManager.getInstance().needCert(context)) {
                        doCert(businessContext);
                    } else {
                        gotoRedirect(businessContext, scanResult);
                    }
                }

                @Override
                public void fail() {
                }
            });
        } else {
            gotoRedirect(businessContext, scanResult);
        }
    }

    @Override
    protected void doCert(BusinessContext context) {
        BHRouter.getInstance().showPage(context, "mainland_auth");
    }

    @Override
    protected void gotoRedirect(BusinessContext context, String scanResult) {
        Bundle bundle = new Bundle();
        // The raw scan text goes to the redirect page with a fixed sub-channel of 100 and the map
        // flag off.
        bundle.putString("key_scan_result", scanResult);
        bundle.putInt("key_sub_channel", 100);
        bundle.putBoolean("BUNDLE_KEY_MAP_NEED", false);
        BHRouter.getInstance().showPage(context, "redirect", bundle);
    }
}
