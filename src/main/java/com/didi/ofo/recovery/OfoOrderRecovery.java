/*
 * Restores an ofo order scene from an intent. Both entry points read the order id from the "order"
 * extra and show a progress dialog. They then ask an OfoOrderRecoveryController to fetch the order
 * detail, and on success pass the fetched order back to that same controller to rebuild the
 * screen. History recovery also marks the order as a history order before handing it on. Only the
 * plain recovery path calls notifyRecoverFail on failure, which sets the "ofo" RecoverProtocol
 * flag so recovery is attempted again.
 */
package com.didi.ofo.recovery;

import android.content.Intent;

import com.didi.bike.R;
import com.didi.bike.base.receiver.RecoverProtocol;
import com.didi.bike.components.recovery.BaseRecoverHelper;
import com.didi.bike.components.recovery.RecoverHelper;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.bike.utils.SingleInstanceLoader;
import com.didi.ofo.business.controller.OfoOrderRecoveryController;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.util.ToastUtil;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

/**
 * Order——ofo业务场景恢复
 *
 */
@ServiceProvider(RecoverHelper.class)
public class OfoOrderRecovery extends BaseRecoverHelper {

    @Override
    public void doRecovery(final BusinessContext businessContext, Intent intent) {
        String order = intent.getStringExtra("order");
        // The dialog opened here is dismissed in both callbacks, so it closes whether the detail
        // request succeeds or fails.
        showProgressDialog(businessContext, R.string.bike_get_order_detail_recovery);
        final OfoOrderRecoveryController controller = new OfoOrderRecoveryController();
        controller.requestOrderDetail(businessContext.getContext(), order, new OfoOrderRecoveryController.Callback() {
            @Override
            public void onSuccess(OfoOrder ofoOrder) {
                dismissProgressDialog(businessContext);
                // The same controller instance that fetched the order also performs the recovery
                // with it.
                controller.doRecovery(businessContext, ofoOrder);
            }

            @Override
            public void onFailure() {
                ToastUtil.show(businessContext.getContext(), BikeResourceUtil.getString(businessContext.getContext(), R.string.ofo_get_order_detail_recovery_fail));
                // A failed fetch sets shouldDoRecover back to true, so a later recovery pass can
                // try this order again.
                notifyRecoverFail();
                dismissProgressDialog(businessContext);
            }
        });
    }

    @Override
    public void doHistoryRecovery(final BusinessContext businessContext, Intent intent) {
        String order = intent.getStringExtra("order");
        showProgressDialog(businessContext, R.string.bike_get_order_detail_from_history);
        final OfoOrderRecoveryController controller = new OfoOrderRecoveryController();
        controller.requestOrderDetail(businessContext.getContext(), order,
                new OfoOrderRecoveryController.Callback() {
                    @Override
                    public void onSuccess(OfoOrder ofoOrder) {
                        dismissProgressDialog(businessContext);
                        // This history flag is what OfoEndServicePresenter.onBackPressed checks to
                        // pop one back-stack entry instead of returning to the root page.
                        ofoOrder.setHistroy(true);
                        controller.doRecovery(businessContext, ofoOrder);
                    }

                    @Override
                    public void onFailure() {
                        ToastUtil.show(businessContext.getContext(), BikeResourceUtil.getString(businessContext.getContext(), R.string.ofo_get_order_detail_recovery_fail));
                        // Unlike doRecovery, a failure here only toasts and closes the dialog; the
                        // recover flag is left as it was.
                        dismissProgressDialog(businessContext);
                    }
                });
    }


    @Override
    public void notifyRecoverFail() {
        // Loads the RecoverProtocol provider registered under the "ofo" key and sets its flag, so
        // recovery will run again.
        RecoverProtocol protocol = SingleInstanceLoader.loadProvider(RecoverProtocol.class, "ofo");
        protocol.setShouldDoRecover(true);
    }
}
