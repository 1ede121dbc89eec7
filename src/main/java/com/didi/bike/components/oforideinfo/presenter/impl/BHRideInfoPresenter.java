package com.didi.bike.components.oforideinfo.presenter.impl;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.oforideinfo.model.BHRideInfo;
import com.didi.bike.components.oforideinfo.presenter.AbsOfoRideInfoPresenter;
import com.didi.bike.components.oforideinfo.view.impl.IOfoRideInfoView;
import com.didi.bike.ebike.biz.order.OrderDetailViewModel;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;

/**
 * Shows the ebike ride summary for the current BHOrderManager order. The view starts hidden, and
 * an order-detail LiveData observer tied to the parent's lifecycle turns each result into a
 * BHRideInfo and shows the view only when there is a detail. onRemove unregisters the observer and
 * drops both references.
 */
public class BHRideInfoPresenter extends AbsOfoRideInfoPresenter {

    private OrderDetailViewModel mViewModel;
    private Observer mOrderObserver;

    public BHRideInfoPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // Hidden until an order detail arrives, so an empty card is never shown.
        mView.getView().setVisibility(View.GONE);
        long orderId = BHOrderManager.getInstance().getOid();
        // An id of 0 means no current order: no observer is registered and the view stays hidden.
        if (orderId != 0) {
            final OrderDetailViewModel viewModel = ViewModelGenerator.getViewModel(getHost(), OrderDetailViewModel.class);
            mViewModel = viewModel;
            // The observer is kept in a field so onRemove can remove the same instance.
            viewModel.getOrderDetail().observe(getParent(), mOrderObserver = new Observer() {
                @Override
                public void onChanged(@Nullable Object order) {
                    handleOrder((Order) order);
                }

                public void handleOrder(@Nullable Order orderDetail) {
                    if (orderDetail != null) {
                        // The distance is rounded before it reaches BHRideInfo, whose int cast
                        // then changes nothing.
                        BHRideInfo rideInfo = new BHRideInfo(orderDetail.ridingTime,Math.round(orderDetail.ridingDistance));
                        mView.setRideInfo(rideInfo);
                        // The ride info is set either way; visibility is changed only while a host
                        // is still attached.
                        if (getHost() != null) {
                            mView.getView().setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (getHost() != null) {
                            mView.getView().setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Asks for the detail after the observer is registered; the result comes back through
            // the LiveData above.
            viewModel.getOrderDetail(orderId);
        }
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        // Both are null when onAdd found no order, so there is nothing to remove.
        if (mViewModel != null && mOrderObserver != null) {
            mViewModel.getOrderDetail().removeObserver(mOrderObserver);
        }
        mOrderObserver = null;
        mViewModel = null;
    }
}
