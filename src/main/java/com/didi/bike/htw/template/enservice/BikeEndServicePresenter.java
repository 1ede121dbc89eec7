/*
 * Drives the trip-end page for the current order. On add it binds view models to the host and
 * shows either the pay view or the pay entrance, depending on whether the page was opened from
 * history. It requests trip-end activities at once if the order is already paid, rechecks park
 * state on every order-detail update, and stops the order service. Pay events on the "end_service"
 * channel switch the view. After a successful payment it requests activities and picks the
 * entrance or the operating-activity view from a bit mask of enabled features. The listener is
 * removed in onRemove.
 */
package com.didi.bike.htw.template.enservice;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.common.template.enservice.BaseEndServiceView;
import com.didi.bike.htw.biz.endservice.HTWParkActivitiesViewModel;
import com.didi.bike.htw.biz.endservice.HTWTripActivityViewModel;
import com.didi.bike.htw.biz.endservice.OrderDetailViewModel;
import com.didi.bike.htw.bluetooth.HTWOrderService;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.htw.data.order.State;
import com.didi.bike.htw.data.pay.BikeEndTripActivity;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.IPresenter;
import com.didi.sdk.app.BusinessContext;

/**
 * profile:行程结束页面的逻辑控制者
 */

public class BikeEndServicePresenter extends LifecyclePresenterGroup<BaseEndServiceView> {

    private BusinessContext businessContext;
    private static final String TAG = "BikeEndServicePresenter";

    private HTWTripActivityViewModel tripActivityViewModel;

    private HTWParkActivitiesViewModel parkActivitiesViewModel;

    public BikeEndServicePresenter(BusinessContext businessContext, Context context, Bundle args) {
        super(context, args);
        this.businessContext = businessContext;
    }

    /**
     * 获取要展示的uikit的activity类型的flags
     */
    private int getOperatingActivityFlags() {
        // Bit 0 (value 1) is set when the activity or share entry is enabled, and bit 1 (value 2)
        // when the question entry is; all enabled gives 3, none gives 0.
        int flags = 0;
        if (tripActivityViewModel.isActivityEnable() || tripActivityViewModel.isShareEnable()) {
            flags = flags | 0x01;
        }
        if (tripActivityViewModel.isQuestionEnable()) {
            // The shift binds tighter than |, so this adds 2.
            flags = flags | 0x01 << 1;
        }
        return flags;
    }


    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // This model must exist before the paid-state request below and before any pay-success
        // event, since both use it; its results reach tripActivityObserver.
        tripActivityViewModel = ViewModelGenerator.getViewModel(getHost(), HTWTripActivityViewModel.class);
        tripActivityViewModel.getData().observe(getParent(), tripActivityObserver);
        // An order that is already paid on entry gets its activities requested now; otherwise the
        // request waits for event_goto_pay_success.
        if (BikeOrderManager.getInstance().getOrder().getState() == State.Paid) {
            LogHelper.d(TAG, "request activity when state is paid");
            tripActivityViewModel.requestTripEndService(mContext);
        }
        parkActivitiesViewModel = ViewModelGenerator.getViewModel(getHost(), HTWParkActivitiesViewModel.class);
        updatePayView(bundle);
        // Matches the unsubscribe in onRemove; the handlers rely on both view models assigned
        // above.
        subscribe("end_service", eventListener);
        Order order = BikeOrderManager.getInstance().getOrder();
        if (order != null) {
            HTWParkActivitiesViewModel parkViewModel = ViewModelGenerator.getViewModel(getHost(), HTWParkActivitiesViewModel.class);
            // Park state is checked once now and again on every order-detail update through the
            // observer below.
            parkViewModel.checkState();
            OrderDetailViewModel orderDetailViewModel = ViewModelGenerator.getViewModel(getHost(), OrderDetailViewModel.class);
            orderDetailViewModel.getOrderDetail().observe(getParent(), new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    refreshActivityState((Order) o);
                }

                public void refreshActivityState(@Nullable Order bikeOrder) {
                    parkViewModel.checkState();
                }

            });
            // Starts the detail load for this order id; each result reaches the observer and
            // re-runs checkState.
            orderDetailViewModel.getOrderDetail(order.orderId, false);
        }

        // 停止订单服务
        HTWOrderService.stopService(mContext);

    }


    /**
     * Reacts to values published under end_service: the pay and pay-entrance events only switch
     * panes, while pay success also marks the park model as paid and requests activities.
     */
    private BaseEventPublisher.OnEventListener<String> eventListener = new BaseEventPublisher.OnEventListener<String>() {
        @Override
        public void onEvent(String key, String s) {
            handlePayEvent(key, s);
        }

        public void handlePayEvent(String key, String s) {
            if (TextUtils.equals("event_goto_pay", s)) {
                mView.showPayView();
            } else if (TextUtils.equals("event_goto_pay_entrance", s)) {
                mView.showPayEntranceView();
            } else if (TextUtils.equals("event_goto_pay_success", s)) {
                LogHelper.d(TAG, "request activity after pay");
                tripActivityViewModel.requestTripEndService(mContext);
                parkActivitiesViewModel.notifyIsPayed(true);
                // The flags are read right after the request is issued, so with nothing enabled
                // yet (0) the entrance is shown; when activity data arrives, tripActivityObserver
                // recomputes the flags and shows the activity view.
                int activityFlags = getOperatingActivityFlags();
                if (activityFlags == 0) {
                    mView.showPayEntranceView();
                } else {
                    mView.showOperatingActivityView(activityFlags);
                }
            }
        }
    };

    /**
     * The delivered value is not read: each update recomputes the flags from tripActivityViewModel
     * and shows the activity view, even when the flags are 0.
     */
    private Observer<BikeEndTripActivity> tripActivityObserver = new Observer() {

        @Override
        public void onChanged(@Nullable Object o) {
            showOperatingActivity((BikeEndTripActivity) o);
        }

        public void showOperatingActivity(@Nullable BikeEndTripActivity activity) {

            int flags = getOperatingActivityFlags();
            mView.showOperatingActivityView(flags);
        }
    };


    @Override
    protected void onRemove() {
        super.onRemove();
        unsubscribe("end_service", eventListener);
    }


    /**
     * Entry from history shows the pay entrance; a null bundle or a missing flag counts as not
     * from history and shows the pay view.
     */
    private void updatePayView(Bundle bundle) {
        boolean isFromHistory = false;
        if (bundle != null) {
            isFromHistory = bundle.getBoolean("flag_from_history");
        }
        if (isFromHistory) {
            mView.showPayEntranceView();
        } else {
            mView.showPayView();
        }
    }

    @Override
    protected boolean onBackPressed(IPresenter.BackType backType) {
        // HTWBizUtil decides from the host's arguments whether to return home or to history, and
        // its result is returned as this page's back handling.
        return HTWBizUtil.goBackHomeOrHistory(getPageSwitcher(), getHost().getArguments());
    }
}
