/*
 * Runs order recovery gated by the shared "ebike" RecoverProtocol flags. checkRecovery proceeds
 * only when recovery is requested and not yet done, and marks it done before sending the request.
 * It then posts the recovered order, or null on failure, to live data. doRecovery stores the
 * chosen order in BHOrderManager and then routes to it.
 */
package com.didi.bike.ebike.biz.recover;

import android.content.Context;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.base.receiver.RecoverProtocol;
import com.didi.bike.ebike.biz.router.BHRouter;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.bike.utils.SingleInstanceLoader;
import com.didi.onecar.base.PageHost;

public class RecoveryViewModel extends BaseViewModel {

    private BHLiveData<Order> orderLiveData = generateLiveData();

    public RecoveryViewModel() {
    }

    public void checkRecovery(final Context context) {
        // Proceeds only when shouldDoRecover is true and didRecover is false. Any other
        // combination returns without a request.
        if (!isRecoveryNeeded() || isRecoveryDone()) {
            return;
        }

        // Marked done before the request, so a second call while the first is in flight returns
        // early. Failure does not reset this flag.
        setDidRecovery(true);

        BHOrderManager.getInstance().requestRecoveryOrder(context, new BHOrderManager.RecoveryCallback() {
            @Override
            public void onRecoveryOrderGet(Order order) {
                orderLiveData.postValue(order);
            }

            @Override
            public void onFail() {
                // Null is posted so observers still receive an update when no order could be
                // fetched.
                orderLiveData.postValue(null);
            }
        });
    }

    public void doRecovery(PageHost scope, Order order) {
        // The order is stored before the redirect, so BHOrderManager already holds it when routing
        // begins.
        BHOrderManager.getInstance().setOrder(order);
        BHRouter.getInstance().redirect(scope, order);
    }

    public BHLiveData<Order> getOrder() {
        return orderLiveData;
    }

    public void setShouldDoRecovery(boolean value) {
        RecoverProtocol protocol = SingleInstanceLoader.loadProvider(RecoverProtocol.class, "ebike");
        protocol.setShouldDoRecover(value);
    }

    private boolean isRecoveryNeeded() {
        RecoverProtocol protocol = SingleInstanceLoader.loadProvider(RecoverProtocol.class, "ebike");
        return protocol.shouldDoRecover();
    }

    public void setDidRecovery(boolean value) {
        RecoverProtocol protocol = SingleInstanceLoader.loadProvider(RecoverProtocol.class, "ebike");
        protocol.setDidRecover(value);
    }

    private boolean isRecoveryDone() {
        RecoverProtocol protocol = SingleInstanceLoader.loadProvider(RecoverProtocol.class, "ebike");
        return protocol.didRecover();
    }
}
