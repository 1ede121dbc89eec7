/*
 * Requests the dispatch-fee payment alert for the current order and exposes it to observers
 * through a live data holder. requestAlertInfo builds the request from the order manager's order
 * id and the map service's current city id, and a successful response is posted only when it has
 * both a title and content.
 */
package com.didi.bike.ebike.biz.dispatchfee;

import android.content.Context;
import android.text.TextUtils;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.payment.PaymentAlert;
import com.didi.bike.ebike.data.payment.PaymentAlertReq;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.map.MapService;

public class DispatchFeeViewModel extends BaseViewModel {

    /**
     * Created by the base view model; observers reach it through getPayAlertInfo and only ever
     * receive alerts with both texts filled.
     */
    private BHLiveData<PaymentAlert> payAlert = generateLiveData();

    public BHLiveData<PaymentAlert> getPayAlertInfo() {
        return payAlert;
    }

    /**
     * Order id and city id are read at the moment of the call, not when the response arrives.
     */
    public void requestAlertInfo(Context context) {
        MapService mapService = ServiceManager.getInstance().getService(context, MapService.class);
        PaymentAlertReq req = new PaymentAlertReq();
        req.orderId = BHOrderManager.getInstance().getOid();
        req.cityId  = mapService.getLocationInfo().cityId;
        HttpManager.getInstance().performRequest(req, new HttpCallback<PaymentAlert>() {
            @Override
            public void onSuccess(PaymentAlert paymentAlert) {
                handleAlert(paymentAlert);
            }

            // Failures are ignored, so observers keep whatever alert was last posted and no error
            // reaches the view.
            @Override
            public void onFail(int errCode, String failMsg) {

            }

            private void handleAlert(PaymentAlert paymentAlert) {
                // An alert missing either text, such as a title with empty content, is dropped and
                // nothing is posted.
                if (!TextUtils.isEmpty(paymentAlert.content) && !TextUtils.isEmpty(paymentAlert.title)) {
                    payAlert.postValue(paymentAlert);
                }
            }
        });
    }
}
