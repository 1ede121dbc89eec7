/*
 * Mutable per-order extra info, obtained and shared through BikeOrderManager.getExtra.
 */
package com.didi.bike.htw.data.order;

/**
 * HTW订单的额外信息
 */
public class HTWOrderExtraInfo {
    public int bikeSupplier;
    public int requireLevel;
}
