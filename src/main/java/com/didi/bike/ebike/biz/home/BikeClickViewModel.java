/*
 * Holds the bike chosen by a click as observable live data, which the base view model creates and
 * one getter exposes.
 */
package com.didi.bike.ebike.biz.home;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.bike.ebike.data.home.BHBikeInfo;

/**
 * Data model for Bike Click Event
 */
public class BikeClickViewModel extends BaseViewModel {

    private BHLiveData<BHBikeInfo> bikeInfo = generateLiveData();

    public BHLiveData<BHBikeInfo> getBikeInfoBHLiveData() {
        return bikeInfo;
    }

}
