package com.didi.bike.ebike.data.market;

/**
 * Reply of bh.m.a.actCenterRedDot; no field of it is read.
 */
public class ActCenterPointData {
}
