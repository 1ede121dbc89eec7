/*
 * Supplies an order's details through live data. It either requests them through BikeOrderManager
 * or posts again the order that the manager already holds. The requesting flag is set when a
 * request starts and cleared only on failure.
 */
package com.didi.bike.htw.biz.endservice;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;

public class OrderDetailViewModel extends BaseViewModel {

    private BHLiveData<Order> orderDetailData = generateLiveData();
    private boolean requesting;

    public void getOrderDetail(long oid, boolean forceRefresh) {
        final Order local = BikeOrderManager.getInstance().getOrder();
        // && binds tighter than ||, so a request is made when forced, when idle with no local
        // order, or when the local order is not from recovery. For example, an unforced call with
        // a recovered local order posts that local order.
        if (forceRefresh || !requesting && local == null || !local.mIsFromRecovery) {
            requesting = true;
            BikeOrderManager.getInstance().requestOrderDetail(oid, new BikeOrderManager.DetailCallback() {
                @Override
                public void onOrderDetailGet(Order order) {
                    orderDetailData.postValue(order);
                }

                @Override
                public void onFail() {
                    requesting = false;
                    // A failure posts null so that observers can tell no order was loaded.
                    orderDetailData.postValue(null);
                }
            });
        } else {
            orderDetailData.postValue(local);
        }
    }

    public BHLiveData<Order> getOrderDetail() {
        return orderDetailData;
    }

    /**
     * This reads the manager directly and not the live data, so it can differ from the last posted
     * value.
     */
    public Order getOrder() {
        return BikeOrderManager.getInstance().getOrder();
    }
}
