/*
 * Drives the end-of-ride lock flow for an e-bike order and publishes each stage's outcome through
 * BHLiveData streams that the UI observes. requestLockConfirm asks the server whether the bike is
 * inside a parking spot and posts to the in-spot, out-of-spot or protected out-of-spot stream. It
 * also caches returnPlaceType on the shared order. requestLock sends that type, or -1 when forced,
 * and stores the returned device key, id and type on the order. Completion is watched by a
 * one-second server poll plus a one-shot timeout request, while startBtLock finds the device over
 * Bluetooth by that id and key, closes it and reports the assisted lock.
 */
package com.didi.bike.ebike.biz.lock;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.didi.bike.R;
import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.ble.DidiBleManager;
import com.didi.bike.ble.ILockDevice;
import com.didi.bike.ble.constant.BleResponse;
import com.didi.bike.ble.listener.OnResultListener;
import com.didi.bike.ble.scanner.LockScannerCallback;
import com.didi.bike.ebike.biz.home.CityConfigManager;
import com.didi.bike.ebike.biz.lock.model.InParkingSpotModel;
import com.didi.bike.ebike.biz.lock.model.LockModel;
import com.didi.bike.ebike.biz.lock.model.OutOfSpotModel;
import com.didi.bike.ebike.data.lock.Lock;
import com.didi.bike.ebike.data.lock.LockConfirm;
import com.didi.bike.ebike.data.lock.LockConfirmReq;
import com.didi.bike.ebike.data.lock.LockReport;
import com.didi.bike.ebike.data.lock.LockReportReq;
import com.didi.bike.ebike.data.lock.LockReq;
import com.didi.bike.ebike.data.lock.LockStatus;
import com.didi.bike.ebike.data.lock.LockStatusReq;
import com.didi.bike.ebike.data.order.BHOrderManager;
import com.didi.bike.ebike.data.order.Order;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.httploop.LoopService;
import com.didi.bike.services.baseservice.map.MapService;
import com.didi.bike.services.baseservice.map.base.LocationInfo;
import com.didi.bike.utils.SpanUtil;
import com.didi.common.map.model.LatLng;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.lbs.store.ReverseLocationStore;
import com.didi.sdk.store.FetchCallback;

import java.util.Timer;
import java.util.TimerTask;

public class LockViewModel extends BaseViewModel {
    private static final String logTag = LockViewModel.class.getSimpleName();

    /**
     * inParkingSpotInfo carries normal in-spot results, the fee-free out-of-spot case (flag true)
     * and generic confirm errors (isServerError set).
     */
    private BHLiveData<InParkingSpotModel> inParkingSpotInfo = generateLiveData();
    private BHLiveData<OutOfSpotModel> outOfSpotInfo = generateLiveData();
    /**
     * Used instead of outOfSpotInfo when the confirm response reports isNewerProtectFree; both
     * carry the same fee model.
     */
    private BHLiveData<OutOfSpotModel> outOfSpotProtectInfo = generateLiveData();
    private BHLiveData<LockModel> lockInfo = generateLiveData();

    private BHLiveData<LockStatus> lockStatus = generateLiveData();
    private BHLiveData<LockReport> lockReportInfo = generateLiveData();
    /**
     * True while a confirm request is in flight; each confirm outcome resets it to false.
     */
    private BHLiveData<Boolean> lockLoadingInfo = generateLiveData();
    /**
     * Filled asynchronously by fetchDeparturePoiName; requestLock sends whatever value is present
     * at that moment, which may still be null.
     */
    private String poiName;
    /**
     * One-shot timeout timer; startTimeoutTask replaces it and stopTimeoutTask cancels it.
     */
    private Timer timer;
    /**
     * Last device found by startBtLock, kept so the close-lock callbacks can disconnect it.
     */
    private ILockDevice lockDevice;

    public BHLiveData<InParkingSpotModel> getInParkingSpotInfo() {
        return inParkingSpotInfo;
    }

    public BHLiveData<OutOfSpotModel> getOutOfSpotInfo() {
        return outOfSpotInfo;
    }

    public BHLiveData<LockStatus> getLockStatus() {
        return lockStatus;
    }

    public BHLiveData<LockReport> getLockReportInfo() {
        return lockReportInfo;
    }

    public BHLiveData<LockModel> getLockInfo() {
        return lockInfo;
    }

    public BHLiveData<OutOfSpotModel> getOutOfSpotProtectInfo() {
        return outOfSpotProtectInfo;
    }

    public BHLiveData<Boolean> getLockLoadingInfo() {
        return lockLoadingInfo;
    }

    /**
     * 上锁确认
     */
    public void requestLockConfirm(final Context context) {
        // Reverse geocoding is started here so that poiName can be filled before requestLock reads
        // it; nothing waits for it to finish.
        fetchDeparturePoiName(context);
        LocationInfo locationInfo = ((MapService) ServiceManager.getInstance().getService(context, MapService.class)).getLocationInfo();
        LockConfirmReq lockConfirmReq = new LockConfirmReq();
        lockConfirmReq.cityId = locationInfo.cityId;
        lockConfirmReq.bikeId = BHOrderManager.getInstance().getOrder().bikeId;
        lockConfirmReq.orderId = BHOrderManager.getInstance().getOid();
        lockConfirmReq.spotId = BHOrderManager.getInstance().getOrder().spotId;
        HttpManager.getInstance().performRequest(lockConfirmReq, new HttpCallback<LockConfirm>() {
            @Override
            public void onSuccess(LockConfirm lockConfirm) {
                // Stored on the shared order because requestLock later sends it as returnType.
                BHOrderManager.getInstance().getOrder().returnPlaceType = lockConfirm.returnPlaceType;
                if (lockConfirm.isInSpot()) {// 正常还车
                    inParkingSpotInfo.postValue(new InParkingSpotModel(false));
                } else {
                    // The fee-free case reuses the in-spot stream with flag true and returns
                    // early, so it clears the loading flag itself.
                    if (lockConfirm.isDispatchFeeFree()) {
                        inParkingSpotInfo.postValue(new InParkingSpotModel(true));
                        lockLoadingInfo.setValue(false);
                        return;
                    } else {
                        OutOfSpotModel outOfSpotModel = new OutOfSpotModel();
                        outOfSpotModel.fee = lockConfirm.dispatchFee;
                        // The fee description is wrapped by SpanUtil.highlight with the
                        // bike_color_FC9153 colour.
                        outOfSpotModel.message = SpanUtil.highlight(lockConfirm.dispatchFeeDesc, ContextCompat.getColor(context, R.color.bike_color_FC9153));
                        outOfSpotModel.messageMore = lockConfirm.dispatchFeeFreeReason;
                        outOfSpotModel.dispatchFeeType = lockConfirm.dispatchFeeType;
                        outOfSpotModel.returnPlaceType = lockConfirm.returnPlaceType;
                        if (lockConfirm.isNewerProtectFree()) {
                            outOfSpotProtectInfo.postValue(outOfSpotModel);
                        } else {
                            outOfSpotInfo.postValue(outOfSpotModel);
                        }
                    }
                }
                lockLoadingInfo.setValue(false);
            }

            @Override
            public void onFail(int errno, String error) {
                // Error 880015 asks the observer to recheck order status and 880044 to retry, both
                // via lockInfo. Any other error becomes an in-spot model with isServerError and
                // the server message.
                if (errno == 880015) {
                    LockModel lockModel = new LockModel();
                    lockModel.needCheckOrderStatus = true;
                    lockInfo.postValue(lockModel);
                } else if (errno == 880044) {
                    LockModel lockModel = new LockModel();
                    lockModel.needRetry = true;
                    lockInfo.postValue(lockModel);
                } else {
                    InParkingSpotModel inParkingSpotModel = new InParkingSpotModel(false);
                    inParkingSpotModel.isServerError = true;
                    inParkingSpotModel.errorMsg = error;
                    inParkingSpotInfo.postValue(inParkingSpotModel);
                }
                lockLoadingInfo.setValue(false);
            }
        });
        // Set after the request is dispatched. onFail and every success path reset
        // it to false.
        lockLoadingInfo.setValue(true);
    }

    /**
     * 获取还车位置 - 逆地理编码
     */
    public void fetchDeparturePoiName(final Context context) {
        // Without a last known location no geocoding runs and poiName keeps its previous value.
        LatLng latLng = LocationController.a().c(context);
        if (latLng != null) {
            ReverseLocationStore.getsInstance().fetchReverseLocation(context, "YOUR_MAP_API_KEY", 363, latLng.latitude, latLng.longitude, 0f, "", new FetchCallback<Address>() {
                @Override
                public void onSuccess(Address address) {
                    // Written from the fetch callback; the last successful result wins.
                    poiName = address.displayName;
                    LogHelper.d(logTag, "poi name is " + poiName);
                }

                @Override
                public void onFail(int i) {
                    LogHelper.d(logTag, "fetch poi errCode " + i);
                }
            });
        }
    }


    /**
     * 请求关锁
     *
     * @param lockForce 是否强制关锁
     */
    public void requestLock(final Context context, boolean lockForce) {
        LocationInfo locationInfo = ((MapService) ServiceManager.getInstance().getService(context, MapService.class)).getLocationInfo();
        final Order order = BHOrderManager.getInstance().getOrder();
        LockReq lockReq = new LockReq();
        lockReq.cityId = locationInfo.cityId;
        lockReq.bikeId = order.bikeId;
        lockReq.orderId = order.orderId;
        // Example: with lockForce true the request carries -1 even if confirm cached
        // returnPlaceType 2; otherwise it carries the cached type.
        lockReq.returnType = lockForce ? -1 : order.returnPlaceType;
        lockReq.spotId = order.spotId;
        lockReq.poi = poiName;
        HttpManager.getInstance().performRequest(lockReq, new HttpCallback<Lock>() {
            @Override
            public void onSuccess(Lock lock) {
                LockModel lockModel = new LockModel();
                // Stored on the order because startBtLock builds its Bluetooth filter from
                // deviceId and deviceKey.
                order.deviceKey = lock.key;
                order.deviceId = lock.deviceId;
                order.deviceType = lock.type;
                lockModel.isSuccess = true;
                lockModel.lock = lock;
                lockInfo.postValue(lockModel);
            }

            @Override
            public void onFail(int errno, String error) {
                LockModel lockModel = new LockModel();
                // Error 880046 posts a plain unsuccessful model, 880015 asks for an order-status
                // check, and anything else is flagged as a server error with its message.
                if (errno == 880046) {
                    lockModel.isSuccess = false;
                    lockInfo.postValue(lockModel);
                } else if (errno == 880015) {
                    lockModel.needCheckOrderStatus = true;
                    lockInfo.postValue(lockModel);
                } else {
                    lockModel.isServerError = true;
                    lockModel.errorMsg = error;
                    lockInfo.postValue(lockModel);
                }
            }
        });
    }

    /**
     * 开启轮询请求锁的状态
     */
    public void createLoopLockStatus(final Context context, LoopService loopService) {
        // 开始定时轮询 - 每1s访问一次
        loopService.createLoop("tag_loop_lock_status", new Runnable() {
            @Override
            public void run() {
                // Poll ticks pass isTimeout false, so they stop the loop only once the server
                // reports success or failure.
                requestLockStatus(context, false);
            }
        }, 1000, true);
    }

    /**
     * Arms a one-shot timer for the city's lockStatusCheckTimeout seconds and starts the poll
     * created by createLoopLockStatus under the same tag. Example: a timeout of 30 fires after
     * 30000 ms with a status request flagged isTimeout, which ends polling whatever the answer.
     */
    public void startTimeoutTask(final Context context, LoopService loopService) {
        // Cancelling the previous timer first leaves at most one timeout pending across repeated
        // calls.
        if (null != timer) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogHelper.d("morning", "run");
                requestLockStatus(context, true);
            }
        }, CityConfigManager.getInstance().getCityConfig(context).lockStatusCheckTimeout * 1000);
        loopService.startLoop("tag_loop_lock_status");
        LogHelper.d("morning", "run time " + CityConfigManager.getInstance().getCityConfig(context).lockStatusCheckTimeout);
    }

    /**
     * Does nothing when no timer is armed; the poll itself is stopped separately by
     * stopLoopLockStatus.
     */
    public void stopTimeoutTask() {
        if (null != timer) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public void stopLoopLockStatus(Context context) {
        // Looks the loop service up again by context and stops the loop by tag, so callers need
        // not keep the instance passed to createLoopLockStatus.
        LoopService loopService = (LoopService) ServiceManager.getInstance().getService(context, LoopService.class);
        loopService.stopLoop("tag_loop_lock_status");
    }

    /**
     * The scan filters by "tbit" and by the device id and key that requestLock stored on the
     * order, for the city's unlockTimeout seconds. A scan timeout or interruption leaves no
     * result.
     */
    public void startBtLock(final Context context) {
        final Bundle bundle = new Bundle();
        bundle.putString("ble_id", BHOrderManager.getInstance().getOrder().deviceId);
        bundle.putString("encrypt_key", BHOrderManager.getInstance().getOrder().deviceKey);
        DidiBleManager.getInstance().getScanner().filter("tbit")
                .filter(bundle)
                .start(CityConfigManager.getInstance().getCityConfig(context).unlockTimeout * 1000, new LockScannerCallback() {
                    @Override
                    public void onScanTimeout() {

                    }

                    @Override
                    public void onScanInterrupt(BleResponse response) {
                        if (response != BleResponse.SUCCEED) {
                        }
                    }

                    @Override
                    public void onLockFounded(ILockDevice device) {
                        // Scanning stops at the first match, and the device is kept so either
                        // close outcome can disconnect it.
                        DidiBleManager.getInstance().getScanner().stop();
                        lockDevice = device;
                        closeLockAndReport(device, context);
                    }
                });
    }

    /**
     * 关锁并且上报
     */
    private void closeLockAndReport(ILockDevice device, final Context context) {
        device.closeLock(new OnResultListener() {
            @Override
            public void onSucceed(BleResponse response) {
                // Only a successful Bluetooth close is reported to the server; the device is
                // disconnected on both outcomes.
                reportAssistLock(context);
                if (lockDevice != null) {
                    lockDevice.disconnect();
                }
            }

            @Override
            public void onFail(BleResponse response) {
                if (lockDevice != null) {
                    lockDevice.disconnect();
                }
            }
        });
    }

    /**
     * 请求锁的状态
     */
    public void requestLockStatus(final Context context, final boolean isTimeout) {
        // Serves two callers. Poll ticks (isTimeout false) post only a final success or fail and
        // ignore in-progress answers and errors. The timeout call always stops polling and posts a
        // result, null when the request fails.
        LockStatusReq lockStatusReq = new LockStatusReq();
        lockStatusReq.bikeId = BHOrderManager.getInstance().getOrder().bikeId;
        lockStatusReq.orderId = BHOrderManager.getInstance().getOid();
        HttpManager.getInstance().performRequest(lockStatusReq, new HttpCallback<LockStatus>() {
            @Override
            public void onSuccess(LockStatus lockStatus) {
                if (isTimeout) {
                    // At timeout a status still reported as locking is posted with oprStatus set
                    // to 3 rather than as received.
                    if (lockStatus.isLockIng()) {
                        lockStatus.oprStatus = 3;
                    }
                    stopLoopLockStatus(context);
                    LockViewModel.this.lockStatus.postValue(lockStatus);
                } else {
                    if (lockStatus.isSuccess() || lockStatus.isFail()) {
                        stopLoopLockStatus(context);
                        LockViewModel.this.lockStatus.postValue(lockStatus);
                    }
                }
            }

            @Override
            public void onFail(int errno, String error) {
                if (isTimeout) {
                    stopLoopLockStatus(context);
                    // A null value lets observers tell that the timeout check itself failed.
                    LockViewModel.this.lockStatus.postValue(null);
                }
            }
        });
    }

    /**
     * Runs after a successful Bluetooth close. On success it stops status polling and posts the
     * report; on failure it posts null and leaves the poll running.
     */
    public void reportAssistLock(final Context context) {
        LocationInfo locationInfo = ((MapService) ServiceManager.getInstance().getService(context, MapService.class)).getLocationInfo();
        LockReportReq lockReportReq = new LockReportReq();
        lockReportReq.bikeId = BHOrderManager.getInstance().getOrder().bikeId;
        lockReportReq.cityId = locationInfo.cityId;
        lockReportReq.orderId = BHOrderManager.getInstance().getOid();
        HttpManager.getInstance().performRequest(lockReportReq, new HttpCallback<LockReport>() {
            @Override
            public void onSuccess(LockReport lockReport) {
                stopLoopLockStatus(context);
                LockViewModel.this.lockReportInfo.postValue(lockReport);
            }

            @Override
            public void onFail(int errno, String error) {
                lockReportInfo.postValue(null);
            }
        });
    }

}
