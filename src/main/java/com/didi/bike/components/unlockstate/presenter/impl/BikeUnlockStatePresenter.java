/*
 * Drives the bike unlock screen. It animates a percentage toward completion while the lock opens,
 * and it polls the order status until the order settles. On add it either starts a Bluetooth
 * unlock or plays a staged simulated animation; the Bluetooth scan, connect and open results
 * arrive through HTWUnLockViewModel observers. Order events from the "polling_order_status"
 * subscription pick the next step: poll again, recover to a pay page, show failure and go back, or
 * finish and forward to the riding page. PollingHandler carries both the POLL_MESSAGE polls and
 * the delayed page jumps, so clearing it in onRemove stops all pending work.
 */
package com.didi.bike.components.unlockstate.presenter.impl;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;

import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.unlockstate.model.HTWUnLockViewModel;
import com.didi.bike.components.unlockstate.presenter.AbsBikeUnlockStatePresenter;
import com.didi.bike.components.unlockstate.view.IUnlockStateView;
import com.didi.bike.components.unlockstate.view.OnCompleteListener;
import com.didi.bike.htw.biz.bluetooth.HTWBleLockManager;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.bike.htw.biz.recovery.BikeRecoveryManager;
import com.didi.bike.htw.bluetooth.HTWOrderService;
import com.didi.bike.htw.data.cityconfig.HTWCityConfigManager;
import com.didi.bike.ebike.data.common.Result;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.htw.template.onservice.BikeOnServiceFragment;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.utils.BleUtil;
import com.didi.bike.services.baseservice.base.SafeHandler;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.PayEntranceParams;
import com.didi.sdk.app.BusinessContext;

public class BikeUnlockStatePresenter extends AbsBikeUnlockStatePresenter {

    public static final String                      TAG           = "unlockState";
    /**
     * Carries the order-status polls and the delayed navigation runnables. It is created in onAdd,
     * and every other use assumes onAdd has already run.
     */
    private             PollingHandler              pollingHandler;
    /**
     * Passed to HTWBleLockManager.openLock, which reports each Bluetooth step result through it;
     * it also holds the screen start time that the exit trace reads.
     */
    private             HTWUnLockViewModel          viewModel;
    /**
     * Set once a successful open-lock result arrives; onRemove passes its negation to
     * HTWBleLockManager.destroy.
     */
    private             boolean                     lockOpened;
    /**
     * Non-null once a Riding event has started the forward countdown. It is never cleared, so the
     * Riding animation and countdown run at most once, even after backCountDown cancels the
     * runnable.
     */
    private             Runnable                    jumpRunnable;
    private             BusinessContext             businessContext;
    /**
     * Message what for an order-status poll; removeMessages with it cancels any poll queued on
     * pollingHandler.
     */
    private static final int POLL_MESSAGE = 101;

    public BikeUnlockStatePresenter(PayEntranceParams payEntranceParams) {
        super(payEntranceParams);
        businessContext = payEntranceParams.businessContext;
    }

    private BaseEventPublisher.OnEventListener<Order> orderListener = new BaseEventPublisher.OnEventListener<Order>() {
        @Override
        public void onEvent(String key, Order alphaOrder) {
            handleOrderEvent(key, alphaOrder);
        }

        public void handleOrderEvent(String key, Order alphaOrder) {
            // Drops null events and events whose orderId differs from the current order id, so
            // other orders cannot move this screen.
            if (alphaOrder == null || alphaOrder.orderId != BikeOrderManager.getInstance().getOid()) {
                return;
            }
            switch (alphaOrder.getState()) {
                // Any payment state hands the order to BikeRecoveryManager to choose the page;
                // polling resumes only if that recovery fails.
                case Pay:
                case PayClose:
                case Paid:
                    doPublish("htw_order_status_change");
                    BikeRecoveryManager recoveryManager = new BikeRecoveryManager();
                    recoveryManager.recoverForPay(alphaOrder, new BikeRecoveryManager.Callback() {
                        @Override
                        public void onSuccess(Order order) {
                            // The fragment may have been removed while recovery ran, so the jump
                            // is skipped unless the host is still added.
                            if (getHost() != null && getHost().isAdded()) {
                                HTWBizUtil.jumpPage(order.getState(), businessContext);
                            }
                        }

                        @Override
                        public void onFail(boolean b) {
                            if (getHost() == null || !getHost().isAdded()) {
                                return;
                            }
                            // Falls back to the regular poll after the city's order-state check
                            // interval.
                            pollingHandler.sendEmptyMessageDelayed(POLL_MESSAGE, HTWCityConfigManager.getInstance().getOrderStateCheckInterval(mContext));
                        }
                    });
                    break;
                // Unlock timed out: show the error view, cancel the queued poll and return to the
                // root page after the order-start interval.
                case Timeout:
                    showFailure();
                    BikeTrace.PROCESS.trace("bike_unlock_tab_sw");
                    BikeTrace.PROCESS.trace("bike_unlock_remote_timeout");
                    doPublish("htw_order_status_change");
                    doPublish("event_info_window_hide", "tag_marker_start_view");
                    pollingHandler.removeMessages(POLL_MESSAGE);
                    backCountDown();
                    break;
                case Riding:
                    // Only the first Riding event animates to 100% and schedules the forward;
                    // later Riding events just keep polling, because jumpRunnable stays set.
                    if (jumpRunnable == null) {
                        BikeTrace.PROCESS.trace("bike_lock_tab_sw");
                        doPublish("htw_order_status_change");
                        ((IUnlockStateView) mView).startAnimator(100, 1, new OnCompleteListener() {
                            @Override
                            public void onProgressDone(int progress) {

                            }

                            @Override
                            public void onComplete() {
                                // Shows success only if the host still exists when the one-second
                                // run to 100% ends.
                                if (getHost() != null) {
                                    ((IUnlockStateView) mView).finish();
                                }
                            }
                        });
                        startJumpCountDown();
                    }
                    // Polling continues during the countdown, so a later pay or Timeout event can
                    // still redirect the screen.
                    pollingHandler.sendEmptyMessageDelayed(POLL_MESSAGE, HTWCityConfigManager.getInstance().getOrderStateCheckInterval(mContext));
                    break;

                case Unlocking:
                    // Still unlocking: check again after the city's configured interval.
                    pollingHandler.sendEmptyMessageDelayed(POLL_MESSAGE, HTWCityConfigManager.getInstance().getOrderStateCheckInterval(mContext));
                    break;
                default:
                    break;
            }
        }
    };
    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> pollFailListener = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
        @Override
        public void onEvent(String key, BaseEventPublisher.NullEvent nullEvent) {
            handleNullEvent(key, nullEvent);
        }

        public void handleNullEvent(String key, BaseEventPublisher.NullEvent nullEvent) {

        }

    };

    private void showFailure() {
        ((IUnlockStateView) mView).displayFail();
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        ((IUnlockStateView)mView).startLoading();
        // Both subscriptions are removed again in onRemove.
        subscribe("polling_order_status", orderListener);
        subscribe("polling_order_status_FAIL", pollFailListener);
        viewModel = ViewModelGenerator.getViewModel(getHost(), HTWUnLockViewModel.class);
        // Read by onBackPressed to measure the time spent on this screen.
        viewModel.startTime = System.currentTimeMillis();
        // Must exist before the Bluetooth unlock, the order listener or the result observers can
        // post to it.
        pollingHandler = new PollingHandler(this);
        // Bluetooth unlock runs only when the order has Bluetooth data that BleUtil reports as
        // both BLE-capable and using the Noke lock SDK. Otherwise the screen plays the simulated
        // progress and waits for polling.
        if (BikeOrderManager.getInstance().getOrder().bluetooth != null && BleUtil.isSupportBle(BikeOrderManager.getInstance().getOrder().bluetooth) && BleUtil.isNokeLockSDK(BikeOrderManager.getInstance().getOrder().bluetooth)) {
            startBluetoothUnlock();
        } else {
            startProgressAnimation();
        }
        Order order = BikeOrderManager.getInstance().getOrder();
        if (null != order) {
            // Traces the state the screen opened in; only Unlocking, Riding and Timeout are
            // traced.
            switch (order.getState()) {
                case Unlocking:
                    BikeTrace.PROCESS.trace("bike_locking_tab_sw");
                    break;
                case Riding:
                    BikeTrace.PROCESS.trace("bike_lock_tab_sw");
                    break;
                case Timeout:
                    BikeTrace.PROCESS.trace("bike_unlock_tab_sw");
                    break;
                default:
                    break;
            }
            // The keep button is shown only when BleUtil reports the order's lock model as
            // BLE-capable.
            if (order.bluetooth != null) {
                ((IUnlockStateView) mView).enableBluetoothView(BleUtil.isSupportBle(order.bluetooth.lockModel));
            }
        }
        observeResults();
    }

    private void observeResults() {
        // Each Bluetooth step only pushes progress forward: a scan result moves it to 70% and a
        // successful connect to 90%. The view ignores targets at or below the current progress.
        viewModel.getScanResult().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleScanResult((Result) o);
            }

            public void handleScanResult(@Nullable Result result) {
                ((IUnlockStateView) mView).startAnimator(70, 1, null);
            }
        });
        viewModel.getConnectResult().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleConnectResult((Result) o);
            }

            public void handleConnectResult(@Nullable Result result) {
                // A null connect result also moves progress to 70%; a failed result changes
                // nothing.
                if (result == null) {
                    ((IUnlockStateView) mView).startAnimator(70, 1, null);
                } else if (result.isSuccess()) {
                    ((IUnlockStateView) mView).startAnimator(90, 1, null);
                }
            }
        });
        viewModel.getOpenLockResult().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleOpenLockResult((Result) o);
            }

            public void handleOpenLockResult(@Nullable Result result) {
                // Null or failed open results are ignored here.
                if (result != null && result.isSuccess()) {
                    // restart order status polling right away
                    pollingHandler.removeMessages(POLL_MESSAGE);
                    pollingHandler.sendEmptyMessage(POLL_MESSAGE);
                    // Starts HTWOrderService with the keep-alive action once the lock is open.
                    HTWOrderService.startService(mContext, "android.intent.action.KEEP_ALIVE");
                    // onRemove reads this flag to tell HTWBleLockManager.destroy whether the lock
                    // opened.
                    lockOpened = true;
                }
            }
        });
    }

    /*
     * 模拟开锁进度动画
     */
    private void startProgressAnimation() {
        ((IUnlockStateView) mView).startAnimator(50, 3, new OnCompleteListener() {
            @Override
            public void onProgressDone(int progress) {

            }

            // Chains three stages with no Bluetooth feedback: 50%, then 80%, then 90%, 3 seconds
            // each; only a Riding event takes progress to 100%. If another startAnimator call
            // cancels a stage, that stage's onComplete never fires and the chain stops.
            @Override
            public void onComplete() {
                ((IUnlockStateView) mView).startAnimator(80, 3, new OnCompleteListener() {
                    @Override
                    public void onProgressDone(int progress) {

                    }

                    @Override
                    public void onComplete() {
                        ((IUnlockStateView) mView).startAnimator(90, 3, null);
                    }
                });
            }
        });
    }

    /**
     * Moves progress to 50% over 2 seconds while HTWBleLockManager opens the lock and reports
     * scan, connect and open results through viewModel.
     */
    private void startBluetoothUnlock() {
        BikeTrace.Bluetooth.trace("bike_bluetooth_unlock_process_start", 0);
        ((IUnlockStateView) mView).startAnimator(50, 2, null);
        HTWBleLockManager.getInstance().openLock(viewModel);
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Resume polls at once, dropping polls that replies queued while paused; pause drops the
        // queued poll so no new request starts while the page is hidden.
        pollingHandler.removeMessages(POLL_MESSAGE);
        pollingHandler.sendEmptyMessage(POLL_MESSAGE);
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        pollingHandler.removeMessages(POLL_MESSAGE);
    }

    @Override
    public void queryState() {


    }

    /**
     * Schedules the forward to BikeOnServiceFragment after the city's order-start interval; the
     * null check means repeated calls schedule it only once.
     */
    public void startJumpCountDown() {
        if (jumpRunnable == null) {
            jumpRunnable = new Runnable() {
                @Override
                public void run() {
                    forward(BikeOnServiceFragment.class, HTWBizUtil.createBikeParam());
                }
            };
            pollingHandler.postDelayed(jumpRunnable, HTWCityConfigManager.getInstance().getOrderStartInterval(mContext));
        }
    }

    /**
     * Cancels any pending forward and returns to the root page after the same order-start
     * interval. Because jumpRunnable stays set, startJumpCountDown cannot reschedule the forward
     * afterwards.
     */
    public void backCountDown() {
        if (jumpRunnable != null) {
            pollingHandler.removeCallbacks(jumpRunnable);
        }
        pollingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goBackRoot();
            }
        }, HTWCityConfigManager.getInstance().getOrderStartInterval(mContext));
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unsubscribe("polling_order_status", orderListener);
        unsubscribe("polling_order_status_FAIL", pollFailListener);
        // The flag is true when no successful open-lock result arrived.
        HTWBleLockManager.getInstance().destroy(!lockOpened);
        // A null token clears every queued message and runnable, including pending polls and page
        // jumps, so none of them runs after removal.
        pollingHandler.removeCallbacksAndMessages(null);
    }

    private static class PollingHandler extends SafeHandler<BikeUnlockStatePresenter> {
        public PollingHandler(
                BikeUnlockStatePresenter presenter) {
            super(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == POLL_MESSAGE) {
                // Requests status for the current order id. The success callback does nothing
                // here, so on success the next poll is left to orderListener, which queues
                // POLL_MESSAGE again for Unlocking, for Riding and after a failed pay recovery.
                BikeOrderManager.getInstance().requestOrderStatus(BikeOrderManager.getInstance().getOid(), new BikeOrderManager.StatusCallback() {
                    @Override
                    public void onOrderStatusGet(Order order) {

                    }

                    @Override
                    public void onFail() {
                        // A failed request retries after the check interval, but only while the
                        // presenter and its host still exist.
                        if (getTarget() != null && getTarget().getHost() != null) {
                            sendEmptyMessageDelayed(POLL_MESSAGE, HTWCityConfigManager.getInstance().getOrderStateCheckInterval(getTarget().mContext));
                        }
                    }
                });
            }
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }
    }

    @Override
    protected boolean onBackPressed(IPresenter.BackType button) {
        // Logs the elapsed time since onAdd, passed twice to the trace, before the normal back
        // handling.
        long now = System.currentTimeMillis();
        BikeTrace.Bluetooth.trace("bike_exit_unlock_view", now - viewModel.startTime, now - viewModel.startTime);
        return super.onBackPressed(button);
    }
}
