/*
 * Opens a lock by scanning for it first, falling back to DirectConnectStrategy. openLock starts a
 * BLE scan filtered by the lock's service UUID, "nokelock" and the extras, with a timeout taken
 * from the feature. A timeout or an unsuccessful interrupt hands the same extras and view model to
 * the direct-connect strategy. A found lock stops the scan, posts scan success and opens the lock
 * with this object as step listener. onNext, onSucceed and onFail then report the connect and open
 * phases, and a successful open sends the unlock report.
 */
package com.didi.bike.htw.bluetooth.Strategy;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.bike.apollo.BikeApollo;
import com.didi.bike.ble.DidiBleManager;
import com.didi.bike.ble.ILockDevice;
import com.didi.bike.ble.constant.BleResponse;
import com.didi.bike.ble.listener.OnStepListener;
import com.didi.bike.ble.nokelock.config.NokeLockConfig;
import com.didi.bike.ble.nokelock.config.NokeLockResponse;
import com.didi.bike.ble.scanner.LockScannerCallback;
import com.didi.bike.components.unlockstate.model.HTWUnLockViewModel;
import com.didi.bike.htw.biz.apollo.HTWOptimizeBluetoothFeature;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.bike.ebike.data.common.Result;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.ebike.data.unlock.UnlockReport;
import com.didi.bike.htw.data.unlock.UnlockReportReq;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.util.CommonUtil;
import com.didi.onecar.base.j;
import com.didi.onecar.lib.location.LocationController;

import java.util.UUID;

/**
 * 类的描述：直接蓝牙扫描策略
 */

public class ScanStrategy extends IOpenLockStrategy implements OnStepListener {
    /**
     * The fallback keeps its own device and duplicate flag; a lock it connects is not stored in
     * this strategy's mLockDevice.
     */
    private DirectConnectStrategy directConnectStrategy = new DirectConnectStrategy();
    /**
     * The time the lock was found, which is the start of the connect time in onNext;
     * PreScanStrategy presets it.
     */
    protected long scanTime;
    private long connectElapsedTime;
    private long connectSucceedTime;
    /**
     * Package-private so PreScanStrategy can set it before opening a cached lock.
     */
    HTWUnLockViewModel viewModel;

	/**
	 * Never reset, so a second terminal callback on this instance counts as a duplicate.
	 */
	private boolean callbackReceived;

    @Override
    public void openLock(final Bundle extra, final HTWUnLockViewModel viewModel) {
        this.viewModel = viewModel;
        if (!TextUtils.isEmpty(BikeOrderManager.getInstance().getOrder().bluetooth.bluetoothSn)) {
            BikeTrace.Bluetooth.trace("bike_bluetooth_scan_start", 0);
            HTWOptimizeBluetoothFeature optimizeBluetoothFeature = BikeApollo.getFeature(HTWOptimizeBluetoothFeature.class);
            long time = optimizeBluetoothFeature.getScanTimeout();
            DidiBleManager.getInstance().getScanner()
                   .filter(new UUID[]{NokeLockConfig.bltServerUUID})
                   .filter("nokelock")
                   .filter(extra)
                   .start(time, new LockScannerCallback() {
                       @Override
                       public void onScanTimeout() {
                           BikeTrace.Bluetooth.trace("bike_bluetooth_scan_fail", NokeLockResponse.SCAN_TIMEOUT.code);
                           directConnectStrategy.openLock(extra, viewModel);
                       }

                       @Override
                       public void onScanInterrupt(BleResponse response) {
                           // A SUCCEED interrupt is not treated as a failure and triggers no
                           // fallback.
                           if (response != BleResponse.SUCCEED) {
                               BikeTrace.Bluetooth.trace("bike_bluetooth_scan_fail", response.code);
                               directConnectStrategy.openLock(extra, viewModel);
                           }
                       }

                       @Override
                       public void onLockFounded(ILockDevice device) {
                           mLockDevice = device;
                           DidiBleManager.getInstance().getScanner().stop();
                           scanTime = System.currentTimeMillis();
                           BikeTrace.Bluetooth.trace("bike_bluetooth_scan_succeed", scanTime - ScanStrategy.this.viewModel.startTime, 0L);
                           BikeTrace.Bluetooth.trace("bike_bluetooth_connect_start", 0);
                           ScanStrategy.this.viewModel.getScanResult().postValue(Result.SUCCESS);
                           device.openLock(ScanStrategy.this);
                       }
                   });
        }
    }

    /**
     * The connect time runs from the moment the lock was found to the token step: found 4200 and
     * token 5000 give 800.
     */
    @Override
    public void onNext(String s, String step) {
        if (TextUtils.equals(step, "token")) {
            connectSucceedTime = System.currentTimeMillis();
            connectElapsedTime = connectSucceedTime - scanTime;
            BikeTrace.Bluetooth.trace("bike_bluetooth_connect_succeed", connectElapsedTime, 0L);
            BikeTrace.Bluetooth.trace("bike_bluetooth_openlock_start", 0);
            viewModel.getConnectResult().postValue(Result.SUCCESS);
        }
    }

    /**
     * The open time runs from the token step, and the total from the view model's start.
     */
    @Override
    public void onSucceed(BleResponse response) {
        long openElapsedTime = System.currentTimeMillis() - connectSucceedTime;
        long totalElapsedTime = System.currentTimeMillis() - viewModel.startTime;
        LogHelper.d("Bluetooth", "开锁时间  ->" + totalElapsedTime);
        BikeTrace.Bluetooth.trace("bike_bluetooth_openlock_succeed", openElapsedTime, totalElapsedTime);
        reportUnlock();
        if (mLockDevice != null) {
            mLockDevice.disconnect();
        }
		checkDuplicateCallback();
    }


    /**
     * Only REQUEST_CONNECT_FAIL reaches the view model as a connect failure; other codes are only
     * traced as open failures.
     */
    @Override
    public void onFail(BleResponse response) {
        if (response == BleResponse.REQUEST_CONNECT_FAIL) {
            viewModel.getConnectResult().postValue(Result.fail(response.code, response.msg));
            BikeTrace.Bluetooth.trace("bike_bluetooth_connect_fail", response.code);
        } else {
            BikeTrace.Bluetooth.trace("bike_bluetooth_openlock_fail", response.code);
        }

        if (mLockDevice != null) {
            mLockDevice.disconnect();
        }
		checkDuplicateCallback();
    }

	/**
	 * A repeat call throws in debug builds and is traced in release builds.
	 */
	private void checkDuplicateCallback() {
		if (callbackReceived) {
			if (CommonUtil.isDebugBuild(j.b())) {
				throw new IllegalStateException("蓝牙回调多次返回");
			} else {
			    BikeTrace.Bluetooth.trace("bike_bluetooth_call_twice", 0L, 0L);
            }
		}
		callbackReceived = true;
	}

    /**
     * The open-lock result is posted only when the report succeeds; a failed report leaves the
     * view model without one.
     */
    private void reportUnlock() {
        UnlockReportReq req = new UnlockReportReq();
        req.cityId = LocationController.l(j.b());
        req.bikeId = BikeOrderManager.getInstance().getBikeId();
        req.orderId = BikeOrderManager.getInstance().getOid();
        HttpManager.getInstance().performRequest(req, new HttpCallback<UnlockReport>() {
            @Override
            public void onSuccess(UnlockReport unlockReport) {
                BikeTrace.Bluetooth.trace("bike_assist_report_succeed", 0);
                viewModel.getOpenLockResult().postValue(Result.SUCCESS);
            }

            @Override
            public void onFail(int errNo, String errMsg) {
            }
        });
    }
}
