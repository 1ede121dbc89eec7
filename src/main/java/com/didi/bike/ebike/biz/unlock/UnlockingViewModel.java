/*
 * Confirms that a bike unlocked after its order was created, through two routes that can run side
 * by side. startPollingStatus polls the unlock status over HTTP with a doubling interval. Each
 * reply either finishes the unlock, reports failure, or re-arms a timeout on the main handler from
 * the server's remaining wait. startBtUnlocking scans for the order's lock over Bluetooth, opens
 * it, and reports the opening to the server. Both routes end in onUnlockSucceeded, which posts
 * success and stops polling and the timeout; the timeout task instead posts a TimeoutModel and
 * stops polling. Every request reads the bike id, order id and device data from the order held by
 * BHOrderManager.
 */
package com.didi.bike.ebike.biz.unlock;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.ble.DidiBleManager;
import com.didi.bike.ble.ILockDevice;
import com.didi.bike.ble.constant.BleResponse;
import com.didi.bike.ble.listener.OnStepListener;
import com.didi.bike.ble.scanner.LockScannerCallback;
import com.didi.bike.ebike.biz.home.CityConfigManager;
import com.didi.bike.ebike.biz.unlock.model.ScanStateModel;
import com.didi.bike.ebike.biz.unlock.model.TimeoutModel;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.common.Result;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.bike.ebike.data.unlock.UnlockReport;
import com.didi.bike.ebike.data.unlock.UnlockReportReq;
import com.didi.bike.ebike.data.unlock.UnlockStatus;
import com.didi.bike.ebike.data.unlock.UnlockStatusReq;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.map.MapService;
import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.bike.services.baseservice.polling.PollingService;
import com.didi.bike.services.baseservice.polling.PollingTask;
import com.didi.bike.utils.MainHandler;

public class UnlockingViewModel extends BaseViewModel {

    private static final long UNLOCK_POLL_INTERVAL_MS = 1000L;
    private static final String STATUS_POLLING_KEY = "unlock_status";

    private BHLiveData<Result> unlockResult = generateLiveData();
    private BHLiveData<TimeoutModel> timeoutAlert = generateLiveData();
    private BHLiveData<ScanStateModel> scanStateModel = generateLiveData();
    private BHLiveData<Boolean> guideConfirm = generateLiveData();
    /**
     * Runs only if no reply or success removed it from mainHandler first, and when it runs it also
     * stops polling.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            timeoutAlert.postValue(new TimeoutModel());
            stopPollingStatus();
        }
    };
    private MainHandler mainHandler = new MainHandler();

    public void startPollingStatus() {
        // Each call creates a fresh task, so every start begins the backoff again at 1000 ms.
        BackoffPollingTask pollingTask = new BackoffPollingTask();
        PollingService.getInstance().startPolling(STATUS_POLLING_KEY, pollingTask);
    }

    /**
     * isFinalAttempt changes only what a non-success outcome does. BackoffPollingTask always
     * passes false.
     */
    public void polling(final boolean isFinalAttempt) {
        UnlockStatusReq req = new UnlockStatusReq();
        req.bikeId = BHOrderManager.getInstance().getBikeId();
        req.orderId = BHOrderManager.getInstance().getOid();
        HttpManager.getInstance().performRequest(req, new HttpCallback<UnlockStatus>() {
            @Override
            public void onSuccess(UnlockStatus result) {
                handleStatus(result);
            }

            public void handleStatus(UnlockStatus result) {
                // A success reply ends the unlock whatever the value of isFinalAttempt.
                if (result.isSuccess()) {
                    onUnlockSucceeded();
                } else {
                    if (isFinalAttempt) {
                        // last time polling
                        TimeoutModel timeoutModel = new TimeoutModel();
                        timeoutModel.unlockFail = true;
                        timeoutAlert.postValue(timeoutModel);
                    } else {
                        // A definite failure from the server stops both polling and the timeout,
                        // so no later TimeoutModel follows the failure alert.
                        if (result.isFail()) {
                            TimeoutModel timeoutModel = new TimeoutModel();
                            timeoutModel.unlockFail = true;
                            timeoutAlert.postValue(timeoutModel);
                            //cancel polling and timeout task
                            stopPollingStatus();
                            cancelTimeoutTask();
                            return;
                        }

                        // leftWaitingTime is in seconds. Each non-fail reply re-arms the timeout
                        // from the latest remaining time, replacing the earlier one.
                        if (result.leftWaitingTime > 0) {
                            startTimeoutTask(result.leftWaitingTime);
                        }
                    }
                }
            }

            @Override
            public void onFail(int errNo, String errorMsg) {
                // Outside the final attempt, a failed HTTP call posts nothing.
                if (isFinalAttempt) {
                    TimeoutModel timeoutModel = new TimeoutModel();
                    timeoutModel.unlockFail = true;
                    timeoutAlert.postValue(timeoutModel);
                }
            }
        });
    }

    public void stopPollingStatus() {
        PollingService.getInstance().stopPolling(STATUS_POLLING_KEY);
    }

    public void startBtUnlocking(final Context context) {
        BHTrace.trace("ebike_open_bluetooth_unlock_process_start");
        Bundle bundle = new Bundle();
        // Precondition: BHOrderManager must hold an order. Its deviceId and deviceKey become the
        // scanner's filter under ble_id and encrypt_key.
        bundle.putString("ble_id", BHOrderManager.getInstance().getOrder().deviceId);
        bundle.putString("encrypt_key", BHOrderManager.getInstance().getOrder().deviceKey);
        DidiBleManager
                .getInstance()
                .getScanner()
                .filter("tbit")
                .filter(bundle)
                .start(CityConfigManager.getInstance().getCityConfig(context).unlockTimeout * 1000, new LockScannerCallback() {
                    @Override
                    public void onLockFounded(ILockDevice lockDevice) {
                        BHTrace.trace("ebike_open_bluetooth_scan_succeed");
                        DidiBleManager.getInstance().getScanner().stop();
                        unlockDevice(lockDevice, context);
                    }

                    @Override
                    public void onScanTimeout() {
                        // A scan timeout or interrupt is only traced. Polling and the timeout task
                        // remain what decides the outcome.
                        BHTrace.trace("ebike_open_bluetooth_scan_fail");
                    }

                    @Override
                    public void onScanInterrupt(BleResponse response) {
                        if (response != BleResponse.SUCCEED && response != null) {
                            BHTrace.Bluetooth.trace("ebike_open_bluetooth_scan_fail", response.code);
                        }
                    }
                });

        Order order = BHOrderManager.getInstance().getOrder();
        String deviceId = order.deviceId;
        String deviceKey = order.deviceKey;
        int deviceType = order.deviceType;

        if (!TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(deviceKey)) {

        }
    }

    private void unlockDevice(final ILockDevice device, final Context context) {
        device.openLock(new OnStepListener() {
            @Override
            public void onSucceed(BleResponse response) {
                // The server is told of the opening before the link is dropped. A successful
                // report then leads to onUnlockSucceeded.
                reportUnlock(context);
                if (device != null) {
                    device.disconnect();
                }
                BHTrace.trace("ebike_open_bluetooth_openlock_succeed");
            }

            @Override
            public void onFail(BleResponse response) {
                if (device != null) {
                    device.disconnect();
                }

                if (response != null) {
                    BHTrace.Bluetooth.trace("ebike_open_bluetooth_openlock_fail", response.code);
                }
            }

            @Override
            public void onNext(String step, String message) {
                //连接蓝牙成功
                if (TextUtils.equals(message, "token")) {
                    BHTrace.trace("ebike_open_bluetooth_connect_succeed");
                }
            }
        });
    }

    /**
     * Only a successful report finishes the unlock. A failed report posts nothing, leaving polling
     * to detect the result.
     */
    private void reportUnlock(final Context context) {
        MapService mapService = ServiceManager.getInstance().getService(context, MapService.class);
        LocationInfo lInfo = mapService.getLocationInfo();
        UnlockReportReq req = new UnlockReportReq();
        req.cityId = lInfo.cityId;
        req.bikeId = BHOrderManager.getInstance().getBikeId();
        req.orderId = BHOrderManager.getInstance().getOid();

        HttpManager.getInstance().performRequest(req, new HttpCallback<UnlockReport>() {
            @Override
            public void onSuccess(UnlockReport result) {
                handleReport(result);
            }

            public void handleReport(UnlockReport result) {
                onUnlockSucceeded();
            }

            @Override
            public void onFail(int errNo, String errorMsg) {
            }
        });

    }

    /**
     * Reachable from both polling and the Bluetooth report, so observers may receive SUCCESS
     * twice.
     */
    private void onUnlockSucceeded() {
        unlockResult.postValue(Result.SUCCESS);
        stopPollingStatus();
        cancelTimeoutTask();
        stopTimeoutTask();
    }

    public BHLiveData<TimeoutModel> getTimeoutAlert() {
        return timeoutAlert;
    }

    public BHLiveData<ScanStateModel> getScanStateModel() {
        return scanStateModel;
    }

    /**
     * leftTime is in seconds and replaces any pending timeout. A value of 15 schedules the task
     * 15000 ms ahead, and 0 only clears it.
     */
    public void startTimeoutTask(long leftTime) {
        mainHandler.removeCallbacks(timeoutTask);
        if (leftTime != 0) {
            mainHandler.postDelayed(timeoutTask, leftTime * 1000);
        }
    }

    private void cancelTimeoutTask() {
        mainHandler.removeCallbacks(timeoutTask);
    }

    public void stopTimeoutTask() {
        mainHandler.removeCallbacks(timeoutTask);
    }

    public BHLiveData<Result> getUnlockResult() {
        return unlockResult;
    }

    private class BackoffPollingTask implements PollingTask {

        private long currentInterval = UNLOCK_POLL_INTERVAL_MS;

        @Override
        public void run() {
            UnlockingViewModel.this.polling(false);
        }

        @Override
        public long interval() {
            // Returns the current interval and doubles it for the next call, so the waits run
            // 1000, 2000, 4000, 8000 ms and so on.
            long temp = currentInterval;
            currentInterval *= 2;
            return temp;
        }
    }

    public BHLiveData<Boolean> getGuideConfirm() {
        return guideConfirm;
    }

    public void postGuideConfirm(boolean confirm) {
        guideConfirm.postValue(confirm);
    }
}
