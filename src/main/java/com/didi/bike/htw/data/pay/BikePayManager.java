/*
 * Lazily created singleton that reports a successful payment. It builds a notifyPaySuccessReq from
 * the current order id held by BikeOrderManager and sends it through HttpManager. In the callback,
 * a successful BikePayStatusResp is handed to handlePayStatus.
 */
package com.didi.bike.htw.data.pay;

import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;

public class BikePayManager {

    private static BikePayManager instance;

    private BikePayManager() {
    }

    public static BikePayManager getInstance() {
        if (instance == null) {
            instance = new BikePayManager();
        }

        return instance;
    }

    public void notifyPaySuccess() {
        notifyPaySuccessReq req = new notifyPaySuccessReq();
        // The order id is read at call time, so this must run while BikeOrderManager still holds
        // the paid order.
        req.orderId = BikeOrderManager.getInstance().getOid();

        HttpManager.getInstance().performRequest(req, new HttpCallback<BikePayStatusResp>() {
            @Override
            public void onSuccess(BikePayStatusResp bikePayStatusResp) {
                handlePayStatus(bikePayStatusResp);
            }

            public void handlePayStatus(BikePayStatusResp bikePayStatusResp) {

            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }
}
