package com.didi.bike.ebike.data.market;

/**
 * Reply of the operation-position APIs; MarketActivitiesManager hands it on as it comes.
 */
public class MarketActivityData {
}
