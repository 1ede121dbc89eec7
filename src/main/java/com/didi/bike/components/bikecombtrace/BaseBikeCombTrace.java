/*
 * Gives every BikeCombTrace method an empty body, so a concrete tracer overrides only the events
 * it reports and every other hook does nothing.
 */
package com.didi.bike.components.bikecombtrace;

/**
 * Declared abstract although it has no abstract methods, so it can only be used through a subclass
 * such as the ebike or ofo tracers.
 */
public abstract class BaseBikeCombTrace implements BikeCombTrace {
    @Override
    public void traceScanSuccess() {
    }

    @Override
    public void traceScanCityNotOpen() {
    }

    @Override
    public void traceScanNotBike() {
    }

    @Override
    public void traceScanTimeOut() {
    }

    @Override
    public void traceScanOtherBike() {
    }

    @Override
    public void traceScanOtherBikeCancle() {
    }

    @Override
    public void traceScanOtherBikeConfirm() {
    }

    @Override
    public void traceScanLightClick(boolean isDark) {
    }

    @Override
    public void traceScanManualInputLightClick(boolean isDark) {
    }

    @Override
    public void traceScanManualInputFinish(String bikeCodeStr) {
    }

    @Override
    public void traceScanManualInputClick(String cityId) {
    }

    @Override
    public void traceEndGetPayInfoError() {
    }
}
