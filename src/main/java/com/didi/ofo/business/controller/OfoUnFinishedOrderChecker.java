/*
 * Looks for an order the logged-in user left unfinished and, if one exists, loads its details
 * through OfoOrderRecoveryController and passes the rebuilt order to the caller. The check runs at
 * most once per process, guarded by a static flag, and only for an authenticated user with a
 * non-empty token.
 */
package com.didi.ofo.business.controller;

import android.content.Context;
import android.text.TextUtils;

import com.didi.ofo.business.model.OfoBaseObject;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.model.OfoUnFinishedOrder;
import com.didi.ofo.business.net.OfoRequestService;
import com.didi.ofo.business.net.OfoRpcCallback;
import com.didi.ofo.business.net.request.OfoUnFinishedOrderRequest;
import com.didi.ofo.business.store.OfoLoginFacade;
import com.didi.onecar.business.common.track.OrderLogger;

public final class OfoUnFinishedOrderChecker {

    /**
     * It is static, so all instances share it; it is set before the request and never cleared
     * here, so a failed check is not retried in the same process.
     */
    private static boolean recoveryStarted = false;

    public interface Callback {
        void onSuccess(OfoOrder order);
        void onFail();
    }

    public void checkUnFinishedOrder(final Context ctx, final Callback callback) {
        // If any condition fails, the method returns without calling the callback.
        if (!recoveryStarted && OfoLoginFacade.getInstance().isAuthed(ctx) && !TextUtils.isEmpty(OfoLoginFacade.getInstance().getToken(ctx))) {
            OrderLogger.log("crash_recovery");
            recoveryStarted = true;
            OfoRequestService.doHttpRequest(ctx, new OfoUnFinishedOrderRequest(), new OfoRpcCallback(new OfoUnFinishedOrder()) {
                @Override
                public void onFailure(OfoBaseObject orderStatusResponse) {
                    handleFailure((OfoUnFinishedOrder) orderStatusResponse);
                }

                @Override
                public void onSuccess(OfoBaseObject orderStatusResponse) {
                    handleUnFinishedOrder((OfoUnFinishedOrder) orderStatusResponse);
                }

                private void handleUnFinishedOrder(OfoUnFinishedOrder orderStatusResponse) {
                    // A success with no order number calls neither callback method.
                    if (orderStatusResponse != null && !TextUtils.isEmpty(orderStatusResponse.getOrderNo())) {
                        OfoOrderRecoveryController recoveryController = new OfoOrderRecoveryController();
                        recoveryController.requestOrderDetail(ctx, orderStatusResponse.getOrderNo(), new OfoOrderRecoveryController.Callback() {
                            @Override
                            public void onSuccess(OfoOrder order) {
                                if (callback != null) {
                                    callback.onSuccess(order);
                                }
                            }

                            @Override
                            public void onFailure() {
                                if (callback != null) {
                                    callback.onFail();
                                }
                            }
                        });
                    }
                }

                private void handleFailure(OfoUnFinishedOrder orderStatusResponse) {
                    // Server failures run the base class handling and then onFail; failures of the
                    // later detail request reach onFail through the nested callback.
                    super.onFailure(orderStatusResponse);
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            });
        }
    }

}
