/*
 * Watches the current e-bike order while the user rides and switches to payment when it ends.
 * onAdd reads the order id from BHOrderManager, sets up status polling in the shared
 * RidingViewModel and observes its order state. onPageResume starts the polling and onRemove stops
 * it, so onAdd must run first. When the state reaches Pay, Paid or Closed, the pay entrance is
 * called, and a pay-SDK jump opens the "endservice" page.
 */
package com.didi.bike.ebike.template.riding;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.common.template.onservice.BaseOnServiceView;
import com.didi.bike.ebike.biz.riding.RidingViewModel;
import com.didi.bike.ebike.biz.router.BHRouter;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.State;
import com.didi.bike.ebike.data.pay.BHPayManager;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.httploop.LoopService;
import com.didi.onecar.base.IPresenter;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.util.ToastUtil;

public class BHOnServicePresenter extends LifecyclePresenterGroup<BaseOnServiceView> {

    private Observer<State> orderStateObserver = new Observer<State>() {
        @Override
        public void onChanged(@Nullable State state) {
            handleOrderState(state);
        }

        // Once the order needs payment or has ended, hand over to the pay flow.
        public void handleOrderState(@Nullable State order) {
            // Any other state, including null, is ignored, so the rider stays on this page while
            // polling goes on.
            if (order == State.Pay || order == State.Paid || order == State.Closed) {
                startPayment();
            }
        }
    };

    private RidingViewModel ridingViewModel;
    private long orderId;
    private LoopService loopService;
    private BusinessContext businessContext;


    public BHOnServicePresenter(BusinessContext businessContext, Bundle arguments) {
        super(businessContext.getContext(), arguments);
        this.businessContext = businessContext;
    }

    @Override
    protected void onAdd(Bundle arguments) {
        super.onAdd(arguments);
        loopService = (LoopService) ServiceManager.getInstance().
                getService(mContext, LoopService.class);

        orderId = BHOrderManager.getInstance().getOid();

        ridingViewModel = ViewModelGenerator.getViewModel(getHost(), RidingViewModel.class);
        ridingViewModel.createLoopOrderStatus(mContext, orderId, loopService);
        // Observed with the parent as lifecycle owner, so updates stop once that owner is
        // destroyed.
        ridingViewModel.getOrderState().observe(getParent(), orderStateObserver);
    }

    private void startPayment() {
        BHPayManager.getInstance().handlPayEntrance(mContext, new BHPayManager.PayEntranceCallback() {
            @Override
            public void onPaySDKJump(Bundle bundle) {
                // Detached first so later Pay, Paid or Closed updates do not call startPayment
                // again after leaving this page.
                ridingViewModel.getOrderState().removeObserver(orderStateObserver);
                BHRouter.getInstance().showPage(getPageSwitcher(), "endservice", bundle);
            }

            @Override
            public void onNormalPageJump() {
            }

            @Override
            public void onFail(String msg) {
                // On failure the user stays on the riding page; the loading view is hidden and the
                // message is shown.
                ridingViewModel.dismissLoadingView();
                ToastUtil.show(mContext, msg);
            }
        }, false);
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Polling restarts on each resume; the view model and loop were prepared in onAdd.
        ridingViewModel.startLoopOrderStatus(loopService);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        ridingViewModel.stopLoopOrderStatus(loopService);
    }

    protected boolean onBackPressed(IPresenter.BackType type) {
        // Back is routed to home or history based on the host's arguments.
        return HTWBizUtil.goBackHomeOrHistory(getPageSwitcher(), getHost().getArguments());
    }
}
