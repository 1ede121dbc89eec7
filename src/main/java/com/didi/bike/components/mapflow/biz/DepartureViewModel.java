/*
 * Shares the latest departure address as live data; the home departure navigator posts each new
 * departure into it for observers on the same host.
 */
package com.didi.bike.components.mapflow.biz;

import com.didi.bike.base.BHLiveData;
import com.didi.bike.base.BaseViewModel;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;

public class DepartureViewModel extends BaseViewModel {
    private BHLiveData<DepartureAddress> departureLiveData = generateLiveData();
    public BHLiveData<DepartureAddress> getDeparture() {
        return departureLiveData;
    }
}
