/*
 * Event names published through BaseEventPublisher. BIKE_REGION_AREA is published by
 * BikeOperateRegionManager after each region reply.
 */
package com.didi.bike.htw.data.common;

public class BikeEventConstant {
    public static final String BIKE_REGION_AREA = "htw_region_area";
    public static final String BIKE_LOGOUT = "htw_logout";
    public static final String BIKE_DO_RECOVERY = "htw_do_recovery";

    public static final String BIKE_HOME_QUALIFY_CHANGE = "htw_qualify_change";
    public static final String BIKE_HOME_STATUS_CHANGE = "htw_order_status_change";
    public static final String HOME_NEARBY_BICYCLES = "htw_home_nearby_bycycles";
    public static final String HOME_BEST_VIEW = "htw_home_best_view";

    public static final String UNLOCK_CHANGE_TITLE = "htw_unlocking_title_change";

    /**
     * These polling events use plain names without the htw_ prefix that the others carry.
     */
    public static final String EVENT_ORDER_STATUS = "polling_order_status";
    public static final String EVENT_ORDER_STATUS_FAIL = "polling_order_status_FAIL";
    public static final String EVENT_ORDER_DETAIL_GET = "on_order_detail_get";
}
