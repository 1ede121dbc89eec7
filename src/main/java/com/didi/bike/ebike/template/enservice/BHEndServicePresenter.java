/*
 * Drives the ebike end-of-service screen, switching the view between the pay page and the pay
 * entrance page and surfacing gift and dispatch-fee prompts. onAdd wires everything in order: it
 * observes gift data, picks the first view from the arguments, subscribes to end_service events
 * (undone in onRemove) and observes dispatch-fee alerts. A fee alert is requested only while the
 * order is in the Pay state and none has been shown yet. Gift data arriving through the view model
 * opens the operating activity view, and a pay-success event asks for that data again.
 */
package com.didi.bike.ebike.template.enservice;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.common.template.enservice.BaseEndServiceView;
import com.didi.bike.ebike.biz.dispatchfee.DispatchFeeViewModel;
import com.didi.bike.ebike.biz.endservice.EndServiceActivityViewModel;
import com.didi.bike.ebike.biz.router.BHRouter;
import com.didi.bike.ebike.data.market.TriggerGiftData;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.bike.ebike.data.order.State;
import com.didi.bike.ebike.data.payment.PaymentAlert;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.IPresenter;
import com.didi.sdk.app.BusinessContext;

/**
 * Description:结束服务页面presenter
 */
public class BHEndServicePresenter extends LifecyclePresenterGroup<BaseEndServiceView> {

    private BusinessContext businessContext;
    private EndServiceActivityViewModel endServiceViewModel;
    private DispatchFeeViewModel dispatchFeeViewModel;

    public BHEndServicePresenter(BusinessContext businessContext, Context context, Bundle bundle) {
        super(context, bundle);
        this.businessContext = businessContext;
    }

    @Override
    protected void onAdd(final Bundle bundle) {
        super.onAdd(bundle);

        // The view model must be assigned before showFirstView, which may call triggerGiftData on
        // it.
        endServiceViewModel = ViewModelGenerator.getViewModel(getHost(), EndServiceActivityViewModel.class);
        endServiceViewModel.getTriggerGiftData().observe(getHost(), triggerGiftObserver);

        showFirstView(bundle);

        // Paired with unsubscribe in onRemove; without that the listener would stay registered
        // after the presenter is removed.
        subscribe("end_service", endServiceEventListener);

        dispatchFeeViewModel = ViewModelGenerator.getViewModel(getHost(), DispatchFeeViewModel.class);
        // This observer is bound to getParent()'s lifecycle, while the gift observer uses
        // getHost().
        dispatchFeeViewModel.getPayAlertInfo().observe(getParent(), new Observer<PaymentAlert>() {
            @Override
            public void onChanged(@Nullable PaymentAlert paymentAlert) {
                showDispatchFeeAlert(paymentAlert);
            }

            public void showDispatchFeeAlert(@Nullable PaymentAlert paymentAlert) {
                if (paymentAlert != null) {
                    // Posting null clears the stored alert so it is not shown again, and the
                    // resulting null callback falls through the null check. setHasShowDispatchFee
                    // keeps the check in onAdd from requesting another alert.
                    dispatchFeeViewModel.getPayAlertInfo().postValue(null);
                    BHOrderManager.getInstance().setHasShowDispatchFee();

                    // When onAdd received arguments, that same bundle is written into, so the
                    // dispatch title and content also end up in the presenter's original
                    // arguments.
                    Bundle args = bundle != null ? bundle : new Bundle();
                    args.putString("bundle_dispatch_title", paymentAlert.title);
                    args.putString("bundle_dispatch_content", paymentAlert.content);
                    BHRouter.getInstance().showPage(getPageSwitcher(), "dispatch_fee", args);
                }
            }
        });
        // Example: order in the Pay state with no fee alert shown yet leads to requestAlertInfo,
        // whose result comes back through the observer above.
        if (!BHOrderManager.getInstance().hasShowedDispatchFee() &&
                BHOrderManager.getInstance().getOrder().getState() == State.Pay) {
            dispatchFeeViewModel.requestAlertInfo(mContext);
        }
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unsubscribe("end_service", endServiceEventListener);
    }

    /**
     * Chooses the initial page from ofo_extra_end_service_first_view. Without that key, gift data
     * is requested unless the order still needs payment in the Pay state, and the entrance page is
     * shown.
     */
    private void showFirstView(Bundle bundle) {

        if (bundle == null || !bundle.containsKey("ofo_extra_end_service_first_view")) {
            Order order = BHOrderManager.getInstance().getOrder();
            // State Pay with isNeedPay true skips the gift request; state Pay with isNeedPay
            // false, or any other state, triggers it.
            if (order.getState() != State.Pay || !order.isNeedPay) {
                endServiceViewModel.triggerGiftData();
            }
            mView.showPayEntranceView();
            return;
        }

        // Only value 1 selects the pay view; 0 (the default), 2, 3, 4 and any other value all show
        // the pay entrance, and none of these branches requests gift data.
        int firstView = bundle.getInt("ofo_extra_end_service_first_view", 0);

        if (firstView == 1) {
            mView.showPayView();
        } else if (firstView == 2) {
            mView.showPayEntranceView();
        } else if (firstView == 3) {
            mView.showPayEntranceView();
        } else if (firstView == 4) {
            mView.showPayEntranceView();
        } else {
            mView.showPayEntranceView();
        }
    }

    /**
     * Maps end_service event payloads to pages; payloads not matched here are ignored.
     */
    private BaseEventPublisher.OnEventListener<String> endServiceEventListener = new BaseEventPublisher.OnEventListener<String>() {
        @Override
        public void onEvent(String key, String s) {
            if (TextUtils.equals("event_goto_pay", s)) {
                mView.showPayView();
            } else if (TextUtils.equals("event_goto_pay_entrance", s)) {
                mView.showPayEntranceView();
            } else if (TextUtils.equals("event_goto_pay_success", s)) {
                // After payment succeeds, the entrance page is shown and gift data is requested
                // again, and the result reaches triggerGiftObserver.
                mView.showPayEntranceView();
                // 获取下一步需要展示的模块数据
                ViewModelGenerator.getViewModel(getHost(), EndServiceActivityViewModel.class).triggerGiftData();
            } else if (TextUtils.equals("event_evaluate_operating_close", s)) {
                mView.showPayEntranceView();
            }
        }
    };

    /**
     * Raw-typed observer; each value is cast to TriggerGiftData before it is handled.
     */
    private Observer<TriggerGiftData> triggerGiftObserver = new Observer() {

        @Override
        public void onChanged(@Nullable Object o) {
            showOperatingActivity((TriggerGiftData) o);
        }

        public void showOperatingActivity(@Nullable TriggerGiftData eventInfoSuccess) {
            // Null data or an empty activityId means there is no activity to show, so the view is
            // left as it is.
            if (eventInfoSuccess == null || TextUtils.isEmpty(eventInfoSuccess.activityId)) {
                return;
            }
            mView.showOperatingActivityView(1);
        }
    };

    /**
     * Back presses are delegated to HTWBizUtil with the host fragment's arguments, and its result
     * is returned unchanged.
     */
    protected boolean onBackPressed(IPresenter.BackType type) {
        return HTWBizUtil.goBackHomeOrHistory(getPageSwitcher(), getHost().getArguments());
    }
}
