/*
 * View contract that shows a ride's time and distance from a RideInfo.
 */
package com.didi.bike.components.oforideinfo.view.impl;

import com.didi.bike.components.oforideinfo.model.RideInfo;
import com.didi.onecar.base.IView;

public interface IOfoRideInfoView extends IView {

    void setRideInfo(RideInfo rideInfo);
}
