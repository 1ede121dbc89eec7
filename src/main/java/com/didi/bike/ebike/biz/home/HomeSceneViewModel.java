/*
 * Exposes whether the bike scene is on as live data; isBikeFrame reads it and treats an unset
 * value as false.
 */
package com.didi.bike.ebike.biz.home;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;

public class HomeSceneViewModel extends BaseViewModel {

    private static final boolean defaultBikeScene = false;

    private BHLiveData<Boolean> bikeSceneOn = generateLiveData();

    public BHLiveData<Boolean> getIsBikeSceneOn() {
        return bikeSceneOn;
    }

    public boolean isBikeFrame() {
        Boolean isBike = bikeSceneOn.getValue();
        return isBike == null ? defaultBikeScene : isBike;
    }
}
