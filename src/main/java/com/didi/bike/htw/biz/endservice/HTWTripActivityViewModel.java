/*
 * Loads the end-of-trip activity settings for the current order and city, and exposes them as live
 * data with three enable checks. requestTripEndService sends a request through HttpManager, and a
 * success posts the response into tripActivityData. A failure posts nothing, so the previous value
 * stays. The three checks read the live data's current value, so they return false until a posted
 * result has actually been delivered.
 */
package com.didi.bike.htw.biz.endservice;

import android.content.Context;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.pay.BikeEndTripActivity;
import com.didi.bike.htw.data.pay.BikeEndTripActivityReq;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.onecar.lib.location.LocationController;

public class HTWTripActivityViewModel extends BaseViewModel {

    private BHLiveData<BikeEndTripActivity> tripActivityData = generateLiveData();

    public void requestTripEndService(Context context) {
        BikeEndTripActivityReq req = new BikeEndTripActivityReq();
        // The city comes from LocationController for the given context, and the order id comes
        // from the shared BikeOrderManager.
        req.cityId = LocationController.getCityId(context);
        req.orderId = BikeOrderManager.getInstance().getOid();

        HttpManager.getInstance().performRequest(req, new HttpCallback<BikeEndTripActivity>() {
            @Override
            public void onSuccess(BikeEndTripActivity data) {
                onActivityLoaded((BikeEndTripActivity) data);
            }

            @Override
            public void onFail(int code, String msg) {
            }

            public void onActivityLoaded(BikeEndTripActivity activity) {
                // postValue hands the value to the main thread later, so getValue can still return
                // the old result right after this line runs.
                tripActivityData.postValue(activity);
            }
        });
    }

    public BHLiveData<BikeEndTripActivity> getData() {
        return tripActivityData;
    }

    public boolean isActivityEnable() {
        // A null current value counts as disabled; the same rule holds for the share and question
        // checks.
        return tripActivityData.getValue() != null && tripActivityData.getValue().isActivityEnable();
    }

    public boolean isShareEnable() {
        return tripActivityData.getValue() != null && tripActivityData.getValue().isShareEnable();
    }

    public boolean isQuestionEnable() {
        return tripActivityData.getValue() != null && tripActivityData.getValue().isQuestionEnable();
    }
}
