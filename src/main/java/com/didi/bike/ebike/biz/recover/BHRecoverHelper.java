/*
 * Registered as the RecoverHelper provider, it restores the screen for an order id carried in an
 * intent. It shows a progress dialog, fetches the order detail, then lets the pay manager choose
 * between the pay SDK "endservice" page and normal routing by order. The two entry points differ
 * in how the id is parsed, which progress text is shown, the isFromHistory flag passed on, and
 * whether a failure re-arms recovery.
 */
package com.didi.bike.ebike.biz.recover;

import android.content.Intent;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.base.receiver.RecoverProtocol;
import com.didi.bike.components.recovery.BaseRecoverHelper;
import com.didi.bike.components.recovery.RecoverHelper;
import com.didi.bike.ebike.biz.router.BHRouter;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.bike.ebike.data.pay.BHPayManager;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.bike.utils.SingleInstanceLoader;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.util.ToastUtil;
import com.quavinex.anno.HMProvider;

@HMProvider(value = RecoverHelper.class)
public class BHRecoverHelper extends BaseRecoverHelper {
    @Override
    public void doRecovery(final BusinessContext businessContext, Intent intent) {
        // Uses the decoding parser, unlike the history path, which uses parseOid.
        long oid = parseOidDecode(intent);
        showProgressDialog(businessContext, R.string.bike_get_order_detail_recovery);
        BHOrderManager.getInstance().requestOrderDetail(oid, new BHOrderManager.DetailCallback() {
            @Override
            public void onOrderDetailGet(Order order) {
                dismissProgressDialog(businessContext);
                redirectAfterPay(false, businessContext, order);

            }

            @Override
            public void onFail() {
                ToastUtil.show(businessContext.getContext(), BikeResourceUtil.getString(businessContext.getContext(), R.string.ofo_get_order_detail_recovery_fail));
                // Failure here sets the shared should-recover flag so a later check tries again.
                // The history path only shows a toast.
                notifyRecoverFail();
                dismissProgressDialog(businessContext);
            }
        });
    }

    @Override
    public void doHistoryRecovery(final BusinessContext businessContext, Intent intent) {
        long oid = parseOid(intent);
        showProgressDialog(businessContext, R.string.bike_get_order_detail_from_history);
        BHOrderManager.getInstance().requestOrderDetail(oid, new BHOrderManager.DetailCallback() {
            @Override
            public void onOrderDetailGet(Order order) {
                dismissProgressDialog(businessContext);
                redirectAfterPay(true, businessContext, order);
            }

            @Override
            public void onFail() {
                ToastUtil.show(businessContext.getContext(), BikeResourceUtil.getString(businessContext.getContext(), R.string.ofo_get_order_detail_recovery_fail));
                dismissProgressDialog(businessContext);
            }
        });
    }


    @Override
    public void notifyRecoverFail() {
        // Uses the provider keyed "ebike", the same one RecoveryViewModel reads and writes.
        SingleInstanceLoader.loadProvider(RecoverProtocol.class, "ebike").setShouldDoRecover(true);
    }

    /**
     * isFromHistory is passed through to handlPayEntrance. The order is used only on the
     * normal-page path, and a failure shows the pay manager's message as a toast.
     */
    private void redirectAfterPay(boolean isFromHistory, final BusinessContext businessContext, final Order order) {
        BHPayManager.getInstance().handlPayEntrance(businessContext.getContext(), new BHPayManager.PayEntranceCallback() {
            @Override
            public void onPaySDKJump(Bundle bundle) {
                BHRouter.getInstance().showPage(businessContext, "endservice", bundle);
            }

            @Override
            public void onNormalPageJump() {
                BHRouter.getInstance().redirect(businessContext, order);
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.show(businessContext.getContext(), msg);
            }
        }, isFromHistory);
    }
}
