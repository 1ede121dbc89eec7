/*
 * Drives the ride-in-progress page: on add it picks the offline-lock or no-GSM view from the
 * cached order, then polls the order status through the view model until the order reaches Pay or
 * a later state, when it recovers the order and jumps to the page for its state. Polling runs
 * through OrderStatusHandler messages: each status result schedules the next check after the
 * city's interval, resume sends one at once, and pause clears queued checks and sets isPagePaused.
 * When the lock-check feature enables scanning without keep-alive, page start scans for the
 * order's lock and, if it reports locked, finishes the order.
 */
package com.didi.bike.htw.template.onservice;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;

import com.didi.bike.apollo.BikeApollo;
import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.ble.DidiBleManager;
import com.didi.bike.ble.ILockDevice;
import com.didi.bike.ble.constant.BleResponse;
import com.didi.bike.ble.model.NokeLockInfo;
import com.didi.bike.ble.nokelock.config.NokeLockConfig;
import com.didi.bike.ble.scanner.LockScannerCallback;
import com.didi.bike.common.template.onservice.BaseOnServiceView;
import com.didi.bike.htw.biz.apollo.BikeLockCheckApolloFeature;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.bike.htw.biz.constant.Constant;
import com.didi.bike.htw.biz.recovery.BikeRecoveryManager;
import com.didi.bike.htw.bluetooth.HTWOrderService;
import com.didi.bike.htw.data.cityconfig.HTWCityConfigManager;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.htw.data.order.State;
import com.didi.bike.htw.template.enservice.BikeEndServiceFragment;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.utils.BleUtil;
import com.didi.bike.services.baseservice.base.SafeHandler;
import com.didi.ofo.business.model.OfoOrder;
import com.didi.ofo.business.utils.OfoOrderHelper;
import com.didi.onecar.base.IPresenter;
import com.didi.sdk.app.BusinessContext;
import com.didi.unifiedPay.component.model.PayParam;

import java.util.UUID;

public class BikeOnServicePresenter extends LifecyclePresenterGroup<BaseOnServiceView> {
    /**
     * Only message code the handler acts on; removeMessages with it cancels every pending check.
     */
    private static final int MSG_CHECK_ORDER = 101;
    private BusinessContext businessContext;
    private HTWOnServiceViewModel viewModel;
    /**
     * Null until onAdd runs, and the resume and pause handlers dereference it, so onAdd must come
     * first.
     */
    private OrderStatusHandler orderHandler;
    /**
     * Read by the handler so a check that arrives while paused is dropped, for example one posted
     * by a status callback that lands after pause.
     */
    private boolean isPagePaused;

    public BikeOnServicePresenter(BusinessContext businessContext, Bundle bundle) {
        super(businessContext.getContext(), bundle);
        this.businessContext = businessContext;
    }

    @Override
    protected void onAdd(Bundle state) {
        super.onAdd(state);
        // The view model is fetched from the host, so the page and this presenter share one
        // instance.
        viewModel = ViewModelGenerator.getViewModel(getHost(), HTWOnServiceViewModel.class);
        OfoOrder order = OfoOrderHelper.getOrder();
        if (order != null && order.isOfflineLock()) {
            mView.showIntelligenceOfflineView();
        } else {
            mView.showNoneGsmLockView();
        }
        orderHandler = new OrderStatusHandler(this);
        // Observed with the parent as lifecycle owner; every emission, including the null posted
        // on failure, either schedules the next check or starts recovery, which keeps the request
        // loop going.
        viewModel.getOrderStatus().observe(getParent(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleOrderStatus((Order) o);
            }

            // The check relies on State declaration order: any state declared before Pay keeps
            // polling, while Pay and every later state goes to recovery.
            public void handleOrderStatus(@Nullable Order order) {
                if (order == null) {
                    //请求不到订单信息，则继续请求
                    orderHandler.sendEmptyMessageDelayed(MSG_CHECK_ORDER, HTWCityConfigManager
                            .getInstance().getOrderStateCheckInterval(mContext));
                } else if (order.getState().ordinal() < State.Pay.ordinal()) {
                    //订单不在支付状态，则继续请求
                    orderHandler.sendEmptyMessageDelayed(MSG_CHECK_ORDER, HTWCityConfigManager
                            .getInstance().getOrderStateCheckInterval(mContext));
                } else {
                    //订单已经进入支付状态，恢复这个订单
                    new BikeRecoveryManager().recoverForPay(order, new BikeRecoveryManager.Callback() {
                        @Override
                        public void onSuccess(Order order) {
                            //根据订单状态跳转页面
                            HTWBizUtil.jumpPage(order.getState(), businessContext);
                        }

                        // isFinishPage is not read here; every failed recovery schedules another
                        // check.
                        @Override
                        public void onFail(boolean isFinishPage) {
                            // 继续请求
                            orderHandler.sendEmptyMessageDelayed(MSG_CHECK_ORDER, HTWCityConfigManager
                                    .getInstance().getOrderStateCheckInterval(mContext));
                        }
                    });
                }
            }
        });
        HTWOrderService.startService(mContext, "android.intent.action.KEEP_ALIVE");
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Check at once on resume. Checks queued while paused are removed, so the first request
        // of each resume comes from here.
        isPagePaused = false;
        orderHandler.removeMessages(MSG_CHECK_ORDER);
        orderHandler.sendEmptyMessage(MSG_CHECK_ORDER);
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
        BikeLockCheckApolloFeature feature = (BikeLockCheckApolloFeature) BikeApollo.getFeature
                (BikeLockCheckApolloFeature.class);
        // Must stay in step with the same condition in onRemove, which stops the scanner this
        // starts.
        if (feature.useScan() && !feature.useKeepAlive()) {
            startBluetoothScan();
        }
    }

    private void startBluetoothScan() {
        // Returns without scanning when there is no cached order, no bluetooth data, or BleUtil
        // does not class the lock as Noke SDK.
        Order order = BikeOrderManager.getInstance().getOrder();
        if (order == null || order.bluetooth == null || !BleUtil.isNokeLockSDK
                (order.bluetooth)) {
            return;
        }
        // The lock id, key and open password travel in this bundle as the scanner's device filter.
        Bundle bundle = new Bundle();
        bundle.putString("ble_id", order.bluetooth.bluetoothSn);
        bundle.putString("encrypt_key", order.bluetooth.bluetoothKey);
        bundle.putString("open_pwd", order.bluetooth.bluetoothPassword);
        // Scans for up to 10000 ms, filtered by service UUID, the name "nokelock" and the bundle;
        // timeout and interrupt do nothing, so there is no retry.
        DidiBleManager.getInstance().getScanner()
                .filter(new UUID[]{NokeLockConfig.bltServerUUID})
                .filter("nokelock")
                .filter(bundle)
                .start(10000L,
                        new LockScannerCallback() {
                            @Override
                            public void onScanTimeout() {

                            }

                            @Override
                            public void onScanInterrupt(BleResponse response) {

                            }

                            @Override
                            public void onLockFounded(ILockDevice device) {
                                // Scanning stops at the first matching device, before its info is
                                // read.
                                DidiBleManager.getInstance().getScanner().stop();
                                NokeLockInfo lockInfo = device.getDeviceInfo(NokeLockInfo.class);
                                // Only isLock equal to 1 closes the order; any other value or
                                // missing info leaves the order running with no further scan.
                                if (lockInfo != null && lockInfo.isLock == 1) {
                                    BikeTrace.Bluetooth.trace("bike_bluetooth_close_order", 0);
                                    // Uses the order id current at callback time, with 22 passed
                                    // as the last argument.
                                    BikeOrderManager.getInstance().finishOrder(mContext, BikeOrderManager.getInstance().getOid(),
                                            new BikeOrderManager.FinishOrderCallback() {
                                                @Override
                                                public void onFail(int errno) {
                                                    // Only ORDER_HAS_CANCELED leads on to the trade id
                                                    // lookup and end page; other error codes are
                                                    // ignored.
                                                    if (errno == Constant.ErrorCode.ORDER_HAS_CANCELED) {
                                                        BikeOrderManager.getInstance().getOutTradeId(BikeOrderManager.getInstance().getOid(), new BikeOrderManager.OutTradeIdCallBack() {
                                                            @Override
                                                            public void onSuccess(String outTradeId) {
                                                                jumpToEndService(outTradeId);
                                                            }

                                                            @Override
                                                            public void onFail() {
                                                                //获取tradeId失败，不跳转
                                                            }
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void onOutTradeIdGet(Order order) {
                                                    // On success the trade id comes from the returned
                                                    // order, so no separate lookup is made.
                                                    jumpToEndService(order.outTradeId);
                                                }
                                            }, 22);
                                }
                            }
                        });
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        isPagePaused = true;
        orderHandler.removeMessages(MSG_CHECK_ORDER);
    }

    /**
     * Hands back handling to HTWBizUtil with the page switcher and the host fragment's arguments
     * and returns its result.
     */
    protected boolean onBackPressed(IPresenter.BackType type) {
        return HTWBizUtil.goBackHomeOrHistory(getPageSwitcher(), getHost().getArguments());
    }

    /**
     * The end-service arguments carry flag_is_htw true and a PayParam whose only set field is
     * outTradeId, stored under pay_param.
     */
    private void jumpToEndService(String outTradeId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("flag_is_htw", true);
        PayParam payParam = new PayParam();
        payParam.outTradeId = outTradeId;
        bundle.putSerializable("pay_param", payParam);
        forward(BikeEndServiceFragment.class, bundle);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        BikeLockCheckApolloFeature feature = (BikeLockCheckApolloFeature) BikeApollo.getFeature
                (BikeLockCheckApolloFeature.class);
        if (feature.useScan() && !feature.useKeepAlive()) {
            DidiBleManager.getInstance().getScanner().stop();
        }
    }

    /**
     * Static, reaching the presenter only through getTarget, which is null-checked on each
     * message.
     */
    private static class OrderStatusHandler extends SafeHandler<BikeOnServicePresenter> {

        public OrderStatusHandler(BikeOnServicePresenter target) {
            super(target);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message is dropped if the target is gone, the page is paused or the host is
            // detached; since no request then goes out, no status is emitted and polling stops
            // until the next resume.
            if (msg.what == MSG_CHECK_ORDER && getTarget() != null && !getTarget().isPagePaused
                    && getTarget().getHost() != null && getTarget().getHost().isAdded()) {
                // Reads the order id from BikeOrderManager when the message runs, not when it was
                // queued.
                getTarget().viewModel.requestOrderStatus(BikeOrderManager.getInstance()
                        .getOid());
            }
        }
    }
}
