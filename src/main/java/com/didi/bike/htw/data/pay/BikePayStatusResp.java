package com.didi.bike.htw.data.pay;

/**
 * Reply of queryPayStatus; BikePayManager reads nothing from it.
 */
public class BikePayStatusResp {
}
