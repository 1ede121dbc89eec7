/*
 * Scan strategy that first looks the order's BLE id up in earlier scan results. On a hit, it
 * builds a NokeLockDevice from the cached result, stops the scanner, posts scan success and opens
 * the lock with this object as listener, so ScanStrategy's callbacks handle the rest. On a miss,
 * it falls back to ScanStrategy's full scan. An empty id does nothing.
 */
package com.didi.bike.htw.bluetooth.Strategy;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.bike.ble.DidiBleManager;
import com.didi.bike.ble.model.SearchResult;
import com.didi.bike.ble.nokelock.NokeLockDevice;
import com.didi.bike.components.unlockstate.model.HTWUnLockViewModel;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.bike.ebike.data.common.Result;
import com.didi.bike.services.baseservice.helper.LogHelper;

import java.util.Map;

public class PreScanStrategy extends ScanStrategy {
    private Map<String, SearchResult> preScanResults;

    public PreScanStrategy(Map<String, SearchResult> preScanResults) {
        this.preScanResults = preScanResults;
    }

    @Override
    public void openLock(Bundle extra, HTWUnLockViewModel viewModel) {
        // On a hit no scan runs, so the connect time in onNext is measured from the view model's
        // start. On a miss, the found-lock callback overwrites this value.
        scanTime = viewModel.startTime;
        String lockId = extra.getString("ble_id");
        this.viewModel = viewModel;
        if (!TextUtils.isEmpty(lockId)) {
            SearchResult result = preScanResults == null ? null : preScanResults.get(lockId);
            if (result != null) {
                LogHelper.d("bluetooth", "preScan hit!");
                BikeTrace.Bluetooth.trace("bike_bluetooth_prescan_hit", 0);
                mLockDevice = new NokeLockDevice();
                mLockDevice.init(extra, result);
                DidiBleManager.getInstance().getScanner().stop();
                viewModel.getScanResult().postValue(Result.SUCCESS);
                mLockDevice.openLock(this);
            } else {
                super.openLock(extra, viewModel);
            }
        }
    }
}
