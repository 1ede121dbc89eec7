/*
 * Registered as a RecoverHelper service provider, it turns an incoming Intent into the page for a
 * restored order. Both entry points read an order id from the intent and do nothing when it is not
 * positive. Otherwise they show a progress dialog and run BikeRecoveryManager's id-based recovery.
 * On success they jump to the page for the order's state; on failure they show a toast instead.
 * Only the ordinary path re-arms the should-recover flag on failure; the history path does not.
 */
package com.didi.bike.htw.biz.recovery;

import android.content.Intent;

import com.didi.bike.R;
import com.didi.bike.base.receiver.RecoverProtocol;
import com.didi.bike.components.recovery.BaseRecoverHelper;
import com.didi.bike.components.recovery.RecoverHelper;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.bike.utils.SingleInstanceLoader;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.util.ToastUtil;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider(RecoverHelper.class)
public class HTWRecoverHelper extends BaseRecoverHelper {
    @Override
    public void doRecovery(final BusinessContext businessContext, Intent intent) {
        // This path uses the decoding parse from BaseRecoverHelper, while the history path below
        // uses parseOid.
        long oid = parseOidDecode(intent);
        if (oid > 0L) {
            showProgressDialog(businessContext, R.string.bike_get_order_detail_recovery);
            new BikeRecoveryManager().doRecovery(oid, new BikeRecoveryManager.Callback() {
                @Override
                public void onSuccess(Order order) {
                    dismissProgressDialog(businessContext);
                    // The order is non-null here because BikeRecoveryManager reports success only
                    // after its null and id check.
                    HTWBizUtil.jumpPage(order.getState(), businessContext);
                }

                @Override
                public void onFail(boolean flag) {
                    ToastUtil.show(businessContext.getContext(),
                            BikeResourceUtil.getString(businessContext.getContext(), R.string.ofo_get_order_detail_recovery_fail));
                    // Sets should-recover back to true so a later recovery check can try again.
                    notifyRecoverFail();
                    dismissProgressDialog(businessContext);
                }
            });
        }
    }

    @Override
    public void doHistoryRecovery(final BusinessContext businessContext, Intent intent) {
        long oid = parseOid(intent);
        if (oid > 0L) {
            showProgressDialog(businessContext, R.string.bike_get_order_detail_from_history);
            new BikeRecoveryManager().doRecovery(oid, new BikeRecoveryManager.Callback() {
                @Override
                public void onSuccess(Order order) {
                    dismissProgressDialog(businessContext);
                    // Passes true to jumpPage, unlike the ordinary path, which uses the
                    // two-argument form.
                    HTWBizUtil.jumpPage(order.getState(), businessContext, true);
                }

                @Override
                public void onFail(boolean flag) {
                    ToastUtil.show(businessContext.getContext(),
                            BikeResourceUtil.getString(businessContext.getContext(), R.string.ofo_get_order_detail_recovery_fail));
                    dismissProgressDialog(businessContext);
                }
            });
        }
    }

    @Override
    public void notifyRecoverFail() {
        // Writes the same provider flag that BikeRecoveryManager.shouldDoRecovery reads.
        SingleInstanceLoader.loadProvider(RecoverProtocol.class, "ofo").setShouldDoRecover(true);
    }
}
