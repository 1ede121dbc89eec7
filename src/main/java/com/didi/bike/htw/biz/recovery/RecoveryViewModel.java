/*
 * Exposes two observables: one for an order recovered through BikeRecoveryManager, and one for an
 * unfinished order of the second type, found by a separate checker. Each check posts the found
 * order on success and null on failure, so observers must treat null as "nothing to restore".
 */
package com.didi.bike.htw.biz.recovery;

import android.content.Context;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.htw.data.cityconfig.HTWCityConfigManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.ofo.business.controller.OfoUnFinishedOrderChecker;
import com.didi.ofo.business.model.OfoOrder;

public class RecoveryViewModel extends BaseViewModel {

    private static final String TAG = "RecoveryViewModel";

    private BHLiveData<Order> htwOrderLiveData = generateLiveData();
    private BHLiveData<OfoOrder> ofoOrderLiveData = generateLiveData();


    public BHLiveData<Order> getHtwOrder() {
        return htwOrderLiveData;
    }

    public BHLiveData<OfoOrder> getOfoOrder() {
        return ofoOrderLiveData;
    }


    public void checkRecovery() {
        // Recovery runs only when the provider says it should and has not already run; for
        // example, should=true with did=false runs once.
        if (BikeRecoveryManager.shouldDoRecovery() && !BikeRecoveryManager.didRecover()) {
            // The flag is set before the request starts, so repeated calls, including calls made
            // while the request is still pending, are skipped until setDidRecover(false) is
            // called.
            BikeRecoveryManager.setDidRecover(true);
            LogHelper.d(TAG, "do recovery");
            new BikeRecoveryManager().doRecovery(new BikeRecoveryManager.Callback() {
                @Override
                public void onSuccess(Order order) {
                    htwOrderLiveData.postValue(order);
                }

                @Override
                public void onFail(boolean flag) {
                    htwOrderLiveData.postValue(null);
                }
            });
        } else {
            LogHelper.d(TAG, "not do recovery");
        }
    }

    public void checkOfoRecovery(Context context) {
        checkUnfinishedOfoOrder(context);
    }

    private void checkUnfinishedOfoOrder(Context context) {

        // Returns without posting anything when the city config lacks support, so in that case
        // observers receive no null either.
        if (!HTWCityConfigManager.getInstance().isSupportOfo(context)) {
            return;
        }

        LogHelper.d(TAG, "check unfinish ofo order");
        new OfoUnFinishedOrderChecker().checkUnFinishedOrder(context,
                new OfoUnFinishedOrderChecker.Callback() {
                    @Override
                    public void onSuccess(OfoOrder order) {
                        ofoOrderLiveData.postValue(order);
                    }

                    @Override
                    public void onFail() {
                        ofoOrderLiveData.postValue(null);
                    }
                });

    }
}
