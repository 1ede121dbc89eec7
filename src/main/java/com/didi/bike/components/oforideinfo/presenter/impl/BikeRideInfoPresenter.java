/*
 * Shows the HTW bike ride summary for the order held in BikeOrderManager. onAdd hides the view,
 * observes the order-detail LiveData for the parent's lifecycle and asks for that order's detail.
 * Each result is written into an OfoRideInfo and also stored back into BikeOrderManager. A null
 * result instead posts OTHER to the park-activities end-service status. The observer is one field
 * instance, so the same object is both added and removed.
 */
package com.didi.bike.components.oforideinfo.presenter.impl;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.oforideinfo.model.OfoRideInfo;
import com.didi.bike.components.oforideinfo.presenter.AbsOfoRideInfoPresenter;
import com.didi.bike.components.oforideinfo.view.impl.IOfoRideInfoView;
import com.didi.bike.htw.biz.endservice.HTWParkActivitiesViewModel;
import com.didi.bike.htw.biz.endservice.OrderDetailViewModel;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;

public class BikeRideInfoPresenter extends AbsOfoRideInfoPresenter {

    private OrderDetailViewModel orderDetailViewModel;
    private HTWParkActivitiesViewModel parkActivitiesViewModel;

    public BikeRideInfoPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // Fetched before the order check because the observer's null branch posts to it.
        parkActivitiesViewModel = ViewModelGenerator.getViewModel(getHost(), HTWParkActivitiesViewModel.class);
        mView.getView().setVisibility(View.GONE);
        // With no current order, nothing is observed or requested and the view stays hidden.
        Order order = BikeOrderManager.getInstance().getOrder();
        if (order != null) {
            orderDetailViewModel = ViewModelGenerator.getViewModel(getHost(), OrderDetailViewModel.class);
            orderDetailViewModel.getOrderDetail().observe(getParent(), orderDetailObserver);
            orderDetailViewModel.getOrderDetail(order.orderId,false);// 请求订单详情
        }
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        // only set when an order existed in onAdd
        if (orderDetailViewModel != null) {
            orderDetailViewModel.getOrderDetail().removeObserver(orderDetailObserver);
        }
    }

    /**
     * Created when the presenter is constructed, so it exists before onAdd registers it.
     */
    private Observer<Order> orderDetailObserver = new Observer() {
        @Override
        public void onChanged(@Nullable Object order) {
            handleOrder((Order) order);
        }

        public void handleOrder(@Nullable Order orderDetail) {
            if (orderDetail != null) {
                // OfoRideInfo clamps non-positive time or distance to 0.
                OfoRideInfo rideInfo = new OfoRideInfo(orderDetail.ridingTime,Math.round(orderDetail.distance));
                mView.setRideInfo(rideInfo);
                // Replaces the manager's order with the fresh detail, so later readers see the
                // updated fields.
                BikeOrderManager.getInstance().setOrder(orderDetail);
                if (getHost() != null) {
                    mView.getView().setVisibility(View.VISIBLE);
                }
            } else {
                // postValue delivers the status on the main thread later, not right away.
                parkActivitiesViewModel.getEndServiceStatus().postValue(HTWParkActivitiesViewModel.EndServiceStatus.OTHER);
                if (getHost() != null) {
                    mView.getView().setVisibility(View.GONE);
                }
            }
        }
    };
}
