/*
 * Reports four scan outcomes through BikeTrace.Scan for the provider with alias ofo: success, city
 * not open, not a bike and timeout. Every other hook keeps the base class's empty body.
 */
package com.didi.bike.components.bikecombtrace.impl;

import com.didi.bike.components.bikecombtrace.BaseBikeCombTrace;
import com.didi.bike.components.bikecombtrace.BikeCombTrace;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.quavinex.anno.HMProvider;

@HMProvider(alias = "ofo", value = BikeCombTrace.class)
public class HTWCombTrace extends BaseBikeCombTrace {
    @Override
    public void traceScanSuccess() {
        BikeTrace.Scan.trace("bike_sm_succ");
    }

    @Override
    public void traceScanCityNotOpen() {
        BikeTrace.Scan.trace("bike_htw_unopencity");
    }

    @Override
    public void traceScanNotBike() {
        BikeTrace.Scan.trace("bike_htw_nobike");
    }

    @Override
    public void traceScanTimeOut() {
        BikeTrace.Scan.trace("bike_sm_fail");
    }
}
