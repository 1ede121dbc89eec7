/*
 * Holds two live data values for resetting the map view: the padding to apply, and a ResetBestData
 * with the points to include and the center-zoom flag.
 */
package com.didi.bike.ebike.biz.home;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.onecar.component.lockscreen.base.MapOptimalStatusOptions;

public class ResetMapViewModel extends BaseViewModel {
    private BHLiveData<MapOptimalStatusOptions.Padding> paddingLiveData = generateLiveData();
    private BHLiveData<ResetBestData> bestIncludeLiveData = generateLiveData();

    public BHLiveData<MapOptimalStatusOptions.Padding> getResetPadding() {
        return paddingLiveData;
    }

    public BHLiveData<ResetBestData> getResetBestInclude() {
        return bestIncludeLiveData;
    }
}
