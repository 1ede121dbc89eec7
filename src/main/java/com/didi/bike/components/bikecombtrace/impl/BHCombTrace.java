/*
 * Sends scan and trip-end events to BHTrace for the provider annotated with alias ebike, one fixed
 * event key per hook. Some keys go to BHTrace directly and others through its Scan or EndSerivce
 * groups. Hooks left unoverridden, such as scan success, city not open and not a bike, keep the
 * base class's empty bodies.
 */
package com.didi.bike.components.bikecombtrace.impl;

import com.didi.bike.components.bikecombtrace.BaseBikeCombTrace;
import com.didi.bike.components.bikecombtrace.BikeCombTrace;
import com.didi.bike.ebike.constant.BHTrace;
import com.quavinex.anno.HMProvider;

@HMProvider(alias = "ebike", value = BikeCombTrace.class)
public class BHCombTrace extends BaseBikeCombTrace {
    @Override
    public void traceScanTimeOut() {
        BHTrace.trace("ebike_p_scan_failScan_sw");
    }

    @Override
    public void traceScanOtherBike() {
        BHTrace.trace("ebike_p_scan_failBike_sw");
    }

    @Override
    public void traceScanOtherBikeCancle() {
        BHTrace.trace("ebike_p_scan_bikeCancel_ck");
    }

    @Override
    public void traceScanOtherBikeConfirm() {
        BHTrace.Scan.trace("ebike_p_scan_bikeUse_ck");
    }

    @Override
    public void traceScanLightClick(boolean isDark) {
        // The light tap is recorded with a time only when isDark is true; a call with isDark false
        // records nothing.
        if (isDark) {
            BHTrace.Scan.traceWithTime("ebike_p_scan_light_ck");
        }
    }

    @Override
    public void traceScanManualInputLightClick(boolean isDark) {
        // Unlike the scan-page light tap, this records the same key whatever isDark holds.
        BHTrace.Scan.trace("ebike_p_num_light_ck");
    }

    @Override
    public void traceScanManualInputFinish(String bikeCodeStr) {
        BHTrace.Scan.traceWithCityId("ebike_p_num_num_ck", bikeCodeStr);
    }

    @Override
    public void traceScanManualInputClick(String cityId) {
        BHTrace.Scan.traceWithCityId("ebike_p_scan_num_ck", cityId);
    }

    @Override
    public void traceEndGetPayInfoError() {
        BHTrace.EndSerivce.trace("ebike_p_orderEnd_failPay_sw");
    }
}
