package com.didi.bike.qr;

import android.content.Context;

import com.didi.bike.base.router.BaseRouter;
import com.didi.bike.components.scannerform.presenter.unlock.UnlockHandlerManager;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.sdk.scan.service.QrCodeBizService;

/**
 * Takes a code from the host's scanner when one of the business's unlock handlers knows it: the
 * business becomes the current one and its QrResultHandler gets the code.
 */
public abstract class BaseQrService implements QrCodeBizService {

    private final String sid;

    BaseQrService(String sid) {
        this.sid = sid;
    }

    @Override
    public boolean handleResult(Context context, String result) {
        if (UnlockHandlerManager.getHandler(HTWBizUtil.getBizContext(sid), sid, result) == null) {
            return false;
        }
        BaseRouter.switchBiz(context, sid);
        BaseRouter.dispatchQrResult(context, sid, result);
        return true;
    }
}
