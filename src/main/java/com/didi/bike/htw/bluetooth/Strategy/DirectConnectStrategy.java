/*
 * Opens a lock by connecting straight to a known BLE id, with no scan first. openLock looks the id
 * up in the scanner's device cache and connects either to the cached device or by the id itself.
 * Once connected, lockFoundCallback stores the device and opens the lock with this object as step
 * listener. onNext, onSucceed and onFail then report the connect and open phases to BikeTrace and
 * the view model. A successful open sends an unlock report whose success posts the open-lock
 * result.
 */
package com.didi.bike.htw.bluetooth.Strategy;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.bike.ble.DidiBleManager;
import com.didi.bike.ble.ILockDevice;
import com.didi.bike.ble.constant.BleResponse;
import com.didi.bike.ble.listener.OnLockFoundResponse;
import com.didi.bike.ble.listener.OnStepListener;
import com.didi.bike.ble.model.SearchResult;
import com.didi.bike.components.unlockstate.model.HTWUnLockViewModel;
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

/**
 * 类的描述：直连蓝牙
 */
public class DirectConnectStrategy extends IOpenLockStrategy implements OnStepListener {
    /**
     * Set on each openLock call; the callbacks read its startTime and post into its live data.
     */
    private HTWUnLockViewModel viewModel;
    private long connectSucceedTime;
    /**
     * Set when openLock begins connecting; lockFoundCallback measures the connect time from it.
     */
    private long connectStartTime;

	/**
	 * Set by the first terminal callback and never reset, so any later onSucceed or onFail on the
	 * same instance counts as a duplicate.
	 */
	private boolean callbackReceived;

    @Override
    public void openLock(Bundle extra, HTWUnLockViewModel viewModel) {
        this.viewModel = viewModel;
        String bleId = extra.getString("ble_id", "");
        if (!TextUtils.isEmpty(bleId)) {
            SearchResult result = (SearchResult) DidiBleManager.getInstance().getScanner().getCacheDevice().get(bleId);
            LogHelper.d("bluetooth", "直连开启");
			BikeTrace.Bluetooth.trace("bike_bluetooth_dir_connect_start", 0);
            BikeTrace.Bluetooth.trace("bike_bluetooth_connect_start", 0);
            connectStartTime = System.currentTimeMillis();
            viewModel.getConnectResult().postValue(null);
            // A cache miss connects by the id string; a hit reuses the cached device and is traced
            // as a prescan hit.
            if (result == null) {
                DidiBleManager.getInstance().directlyConnect("nokelock", extra, bleId, lockFoundCallback);
            } else {
                BikeTrace.Bluetooth.trace("bike_bluetooth_prescan_hit", 0);
                DidiBleManager.getInstance().directlyConnect("nokelock", extra, result.getDevice(), lockFoundCallback);
            }
        }
    }


    /**
     * Only the "token" step counts as connected. The trace reports time since the view model's
     * start, for example start 1000 ms and token 3500 ms gives 2500.
     */
    @Override
    public void onNext(String s, String step) {
        if (TextUtils.equals(step, "token")) {
            viewModel.getConnectResult().postValue(Result.SUCCESS);
            connectSucceedTime = System.currentTimeMillis();
            BikeTrace.Bluetooth.trace("bike_bluetooth_connect_succeed", connectSucceedTime - viewModel.startTime, 0L);
            BikeTrace.Bluetooth.trace("bike_bluetooth_openlock_start", 0);
        }
    }


    /**
     * The open time runs from the token step and the total from the view model's start. For
     * example, start 1000, token 3500 and success 4300 give 800 and 3300.
     */
    @Override
    public void onSucceed(BleResponse response) {
        long elapsedTime = System.currentTimeMillis() - connectSucceedTime;
        long totalElapsedTime = System.currentTimeMillis() - viewModel.startTime;
        LogHelper.d("Bluetooth", "开锁时间  ->" + totalElapsedTime);
        BikeTrace.Bluetooth.trace("bike_bluetooth_openlock_succeed", elapsedTime, totalElapsedTime);
        reportUnlock();
        if (mLockDevice != null) {
            mLockDevice.disconnect();
        }
		checkDuplicateCallback();
    }


    /**
     * Only REQUEST_CONNECT_FAIL is posted to the view model as a connect failure; other codes are
     * traced as open failures with nothing posted.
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
	 * A repeat call throws in debug builds and is only traced in release builds; the flag is set
	 * after the check either way.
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
     * The open-lock result is posted only when the server accepts the report; a failed report
     * posts nothing.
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

    private OnLockFoundResponse lockFoundCallback = new OnLockFoundResponse() {
        @Override
        public void onSucceed(ILockDevice device) {
            mLockDevice = device;
            // The long division runs before rounding, so usedTime is whole seconds rounded down:
            // 2999 ms gives 2.
            int usedTime = Math.round((System.currentTimeMillis() - connectStartTime) / 1000);
            BikeTrace.Bluetooth.trace("bike_bluetooth_dir_connect_succeed", usedTime, usedTime);
            mLockDevice.openLock(DirectConnectStrategy.this);
        }

        // A connect failure here is only traced; the view model receives no connect result.
        @Override
        public void onFail(BleResponse response) {
            BikeTrace.Bluetooth.trace("bike_bluetooth_connect_fail", response.code);
        }
    };

}
