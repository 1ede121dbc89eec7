/*
 * Fetches order status for the on-service page: requestOrderStatus asks BikeOrderManager about an
 * order id and posts the result to one live data, posting null on failure, so observers get one
 * emission per request either way.
 */
package com.didi.bike.htw.template.onservice;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;

public class HTWOnServiceViewModel extends BaseViewModel {
    private BHLiveData<Order> orderStatus = generateLiveData();

    public void requestOrderStatus(long oid) {
        BikeOrderManager.getInstance().requestOrderStatus(oid, new BikeOrderManager
                .StatusCallback() {
            @Override
            public void onOrderStatusGet(Order order) {
                orderStatus.postValue(order);
            }

            @Override
            public void onFail() {
                orderStatus.postValue(null);
            }
        });
    }


    public BHLiveData<Order> getOrderStatus() {
        return orderStatus;
    }

    /**
     * Reads BikeOrderManager's cached order directly, apart from the live data.
     */
    public Order getOrder() {
        return BikeOrderManager.getInstance().getOrder();
    }
}
