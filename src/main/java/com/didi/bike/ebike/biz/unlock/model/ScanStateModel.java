package com.didi.bike.ebike.biz.unlock.model;

/**
 * Step of the Bluetooth unlock that the unlocking progress follows.
 */
public class ScanStateModel {
    public int state;
}
