/*
 * String keys for events sent through BaseEventPublisher; OfoJsModule publishes
 * EVENT_CERT_SUCCESS, EVENT_DEPOSIT_SUCCESS and HOME_SHOW_QUALIFY_PAGE from web-page callbacks.
 */
package com.didi.ofo.business.event;

public class HomeEvent {

    /**
     * Only the string value is passed to publish, so the value, not the field name, is the key.
     * Keep every value distinct from the others, and do not rely on a shared prefix, since the
     * values start with bike_, ofo_home_ or home_.
     */
    public static final String HOME_CITY_ID_CHANGE = "bike_city_id_change";

    public static final String HOME_PERMISSION_SUCCESS = "ofo_home_permission_result";

    public static final String HOME_SHOW_QUALIFY_PAGE = "home_show_qualify_page";

    public static final String HOME_FROM_QUALIFY_PAGE_BACK = "home_show_qualify_page_back";

    public static final String HOME_NEARBY_BICYCLES = "ofo_home_nearby_bycycles";

    public static final String HOME_SHADOW_FLING_TOP_TO_DOWN = "ofo_home_shadow_fling_top_to_down";

    public static final String HOME_WALLET_BACK = "home_wallet_back";

    public final static String HOME_INCLUDES_BEST_VIEW_REFRESH = "ofo_home_includes_best_view_refresh";

    /**
     * info window show
     */
    public final static String HOME_INFO_WINDOW_SHOW = "ofo_home_info_window_show";
    public final static String HOME_INFO_WINDOW_HIDE = "ofo_home_info_window_hide";

    /**
     * refresh Map Padding
     */
    public final static String HOME_MAP_REFRESH_PADDING = "ofo_home_map_refresh_padding";

    public static final String EVENT_CERT_SUCCESS = "bike_event_cert_success";                  // 实名注册成功的通知
    public static final String EVENT_DEPOSIT_SUCCESS = "bike_event_deposit_success";             // 押金缴纳成功的通知
    public static final String EVENT_SHOW_CUSTOM_PAGE = "bike_event_show_custom_page";       //显示自定义页面
    public static final String EVENT_HIDE_WEB_PAGE = "bike_event_hide_web_page";             //隐藏WebView
}
