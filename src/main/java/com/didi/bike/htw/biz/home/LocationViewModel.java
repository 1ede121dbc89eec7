/*
 * Holds location state for the home screen. It has a live-data channel for location info, one for
 * failure results, and the last known LocationInfo. No code in this class posts to either channel;
 * it only hands them out and stores lastInfo.
 */
package com.didi.bike.htw.biz.home;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.ebike.data.common.Result;
import com.didi.bike.services.baseservice.map.base.LocationInfo;

public class LocationViewModel extends BaseViewModel {

    private BHLiveData<LocationInfo> locationCityData = generateLiveData();
    private BHLiveData<Result> failEventData = generateLiveData();
    /**
     * Starts as an empty LocationInfo rather than null, so getLastInfo returns a non-null value
     * until setLastInfo is passed null.
     */
    private LocationInfo lastInfo = new LocationInfo();

    public BHLiveData<LocationInfo> getLocationCityResult() {
        return locationCityData;
    }

    public BHLiveData<Result> getFailEvent() {
        return failEventData;
    }

    public LocationInfo getLastInfo() {
        return lastInfo;
    }

    public void setLastInfo(LocationInfo result){
        this.lastInfo = result;
    }
}
