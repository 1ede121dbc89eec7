/*
 * Declares one hook per scan outcome, per light or manual-input tap, and one for a pay-info
 * failure at trip end; each implementation decides what, if anything, a hook records.
 */
package com.didi.bike.components.bikecombtrace;

public interface BikeCombTrace {


    /*----------------  扫码 ----------------*/
    void traceScanSuccess();
    void traceScanCityNotOpen();
    void traceScanNotBike();
    void traceScanTimeOut();
    void traceScanOtherBike();
    void traceScanOtherBikeCancle();
    void traceScanOtherBikeConfirm();
    void traceScanLightClick(boolean isDark);
    void traceScanManualInputLightClick(boolean isDark);
    void traceScanManualInputFinish(String bikeCodeStr);
    void traceScanManualInputClick(String cityId);

    /*---------------- 结束行程 ----------------*/
    void traceEndGetPayInfoError();
}
