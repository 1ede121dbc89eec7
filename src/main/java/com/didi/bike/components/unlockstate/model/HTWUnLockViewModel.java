/*
 * A view model that exposes three live-data channels: the scan result, the connect result and the
 * open-lock result. Each getter returns the same instance every time, so observers and publishers
 * share one channel per step.
 */
package com.didi.bike.components.unlockstate.model;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.ebike.data.common.Result;

public class HTWUnLockViewModel extends BaseViewModel {

    /**
     * Public and starting at 0 until some caller sets it.
     */
    public long startTime = 0; 

    private BHLiveData<Result> scanResultData = generateLiveData();
    private BHLiveData<Result> connectResultData = generateLiveData();
    private BHLiveData<Result> openLockResultData = generateLiveData();

    public BHLiveData<Result> getScanResult() {
        return scanResultData;
    }

    public BHLiveData<Result> getConnectResult() {
        return connectResultData;
    }

    public BHLiveData<Result> getOpenLockResult() {
        return openLockResultData;
    }
}
