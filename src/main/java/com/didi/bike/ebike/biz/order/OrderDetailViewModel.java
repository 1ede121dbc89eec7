/*
 * View model that fetches one order's detail at most once and publishes it through live data. A
 * repeat call re-posts the cached order instead of requesting again, and a failed request clears
 * the guard so the next call retries.
 */
package com.didi.bike.ebike.biz.order;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;

public class OrderDetailViewModel extends BaseViewModel {

    private BHLiveData<Order> orderLiveData = generateLiveData();

    private boolean requested = false;

    public OrderDetailViewModel() {

    }

    public void getOrderDetail(long orderId) {
        // While the guard is set, the orderId of later calls is ignored. If the first request is
        // still in flight there is no value yet, so nothing is posted.
        if (requested) {
            if (orderLiveData.getValue() != null) {
                orderLiveData.postValue(orderLiveData.getValue());
            }
            return;
        }

        requested = true;
        BHOrderManager.getInstance().requestOrderDetail(orderId, new BHOrderManager.DetailCallback() {
            @Override
            public void onOrderDetailGet(Order order) {
                orderLiveData.postValue(order);
            }

            @Override
            public void onFail() {
                // Only failure resets the guard, so a successful detail is fetched once per view
                // model.
                requested = false;
            }
        });
    }

    public BHLiveData<Order> getOrderDetail() {
        return orderLiveData;
    }
}
