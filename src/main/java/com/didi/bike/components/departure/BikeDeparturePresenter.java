/*
 * Drives the departure-point bubble on the bike home map, which shows the nearby-bike text while
 * the map is in its home state. Nearby counts arrive as events from two sources through two
 * listeners, each of which rewrites the bubble text through showNearbyCount. activateNearby and
 * deactivateNearby pair up subscribing to those sources with showing or hiding the bubble, and the
 * show and hide events call them. The home and pause flags decide whether a deferred redraw runs
 * on resume, and the show and hide subscriptions are added on entering home and removed on leaving
 * home or removal.
 */
package com.didi.bike.components.departure;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.R;
import com.didi.bike.htw.data.home.NearbyBikes;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.common.map.model.LatLng;
import com.didi.ofo.business.model.OfoNearByBicycles;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.departure.presenter.AbsDeparturePresenter;
import com.didi.onecar.component.departure.view.DepartureView;
import com.didi.onecar.utils.StringHelper;
import com.didi.onecar.utils.TextBuilder;
import com.didi.sdk.map.mapbusiness.departure.DepartureController;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

/**
 * OFO主页面出发地的presenter
 */
public class BikeDeparturePresenter extends AbsDeparturePresenter {
    /**
     * Only a non-null payload published under the ofo key counts. Its total is cached in
     * nearbyCount, so a later redraw from showNearbyIfVisible reuses the last ofo figure.
     */
    private BaseEventPublisher.OnEventListener<OfoNearByBicycles> ofoBicyclesListener = new BaseEventPublisher.OnEventListener<OfoNearByBicycles>() {
        public void onEvent(String key, OfoNearByBicycles value) {
            handleEvent(key, value);
        }

        public void handleEvent(String key, OfoNearByBicycles value) {
            if (value == null) {
                return;
            }
            if ("ofo_home_nearby_bycycles".equals(key)) {
                nearbyCount = value.total;
                showNearbyCount(value.total);
            }
        }
    };

    /**
     * The second source reports a list rather than a total, so its count is the list size, and a
     * null payload or null list counts as zero. This count is not cached in nearbyCount.
     */
    private BaseEventPublisher.OnEventListener<NearbyBikes> htwBikesListener = new BaseEventPublisher.OnEventListener<NearbyBikes>() {
        public void onEvent(String key, NearbyBikes value) {
            handleEvent(key, value);
        }

        public void handleEvent(String key, NearbyBikes value) {
            if ("htw_home_nearby_bycycles".equals(key)) {
                if (value == null || value.bikes == null) {
                    showNearbyCount(0);
                } else {
                    showNearbyCount(value.bikes.size());
                }
            }
        }
    };

    /**
     * One listener is subscribed to both the show and hide keys. Any key other than the show key,
     * the hide key included, turns the nearby display off.
     */
    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> departureShowListener
            = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
        @Override
        public void onEvent(String key, BaseEventPublisher.NullEvent value) {
            handleEvent(key, value);
        }

        public void handleEvent(String key, BaseEventPublisher.NullEvent event) {
            if (StringHelper.isEqual(key, "ofo_departure_show")) {
                activateNearby();
            } else {
                deactivateNearby();
            }
        }
    };

    private int nearbyCount = 0;
    private boolean nearbyEnabled = false;
    /**
     * Starts true because the presenter is created on the home page. onLeaveHome and onBackHome
     * toggle it.
     */
    private boolean inHome = true; 
    private boolean paused = false;  //页面暂停标志
    /**
     * Set when a redraw is wanted while nearby is enabled but the page is paused, and consumed by
     * onPageResume.
     */
    private boolean pendingShow = false;

    public BikeDeparturePresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);

        ((DepartureView) mView).setDepartureEnabled(false);

        // Seeds the departure controller's starting map position from the last known fix. With no
        // fix, the controller keeps its own default.
        DIDILocation location = DIDILocationManager.getInstance(mContext).getLastKnownLocation();
        if (location != null) {
            DepartureController.setInitLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        }

        // Turns nearby on before the show and hide subscriptions exist, so the bubble starts
        // visible without waiting for a show event.
        activateNearby();

        subscribe("ofo_departure_show", departureShowListener);
        subscribe("ofo_departure_hide", departureShowListener);
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        paused = false;
        if (inHome) {
            // The deferred redraw is consumed only while in home. Off home the flag stays set
            // until a later resume finds the page back in home.
            if (pendingShow) {
                pendingShow = false;
                showNearbyIfVisible();
            }
        }
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        paused = true;
    }

    /**
     * Does nothing when nearby is disabled. When nearby is enabled but the page is paused, it
     * records a pending redraw instead of touching the view.
     */
    private void showNearbyIfVisible() {
        if (!nearbyEnabled || paused) {
            if (nearbyEnabled) {
                pendingShow = true;
            }
            return;
        }
        ((DepartureView) mView).setBubbleVisible(true);
        showNearbyCount(nearbyCount);
    }

    @Override
    protected void onBackHome(Bundle bundle) {
        super.onBackHome(bundle);

        inHome = true;
        activateNearby();

        subscribe("ofo_departure_show", departureShowListener);
        subscribe("ofo_departure_hide", departureShowListener);        
    }

    @Override
    protected void onLeaveHome() {
        super.onLeaveHome();

        inHome = false;
        deactivateNearby();
        unsubscribe("ofo_departure_show", departureShowListener);
        unsubscribe("ofo_departure_hide", departureShowListener);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        deactivateNearby();

        unsubscribe("ofo_departure_show", departureShowListener);
        unsubscribe("ofo_departure_hide", departureShowListener);
    }

    protected void onDragFinished() {
    }

    protected void onDragCancelled() {
    }

    protected void onStartDragging() {
        // The drag lifecycle is forwarded to other components only as published events. The finish
        // and cancel hooks above do nothing.
        doPublish("ofo_departure_start_dragging");
    }

    protected void showLoadingText() {
        doPublish("ofo_departure_loading");

        // The same built text is passed as both loading-text arguments of the view.
        TextBuilder textBuilder = new TextBuilder(mContext);
        textBuilder.append(R.string.ofo_map_nearby_loading_bicycle
               ,R.dimen.oc_map_window_text_size_small
               ,R.color.oc_map_window_black);
        ((DepartureView) mView).setLoadingText(textBuilder.build().toString(), textBuilder.build().toString());
    }

    protected void publishAddressChange(DepartureAddress address) {
        doPublish("ofo_departure_address_change", address);
    }

    protected void onFetchFailed() {
        doPublish("ofo_departure_fetch_failed");

    	// A failed fetch resets the bubble to the no-bicycle text.
    	showNearbyCount(0);
    }

    protected void onCityChanged(DepartureAddress address) {
        LogHelper.d("OperateRegion", "departure city changed");
    }

    protected void deactivateNearby() {
        nearbyEnabled = false;
        // Unsubscribing both sources means counts published while nearby is off never reach the
        // view.
        unsubscribe("htw_home_nearby_bycycles", htwBikesListener);
        unsubscribe("ofo_home_nearby_bycycles", ofoBicyclesListener);
        ((DepartureView) mView).hideBubble();
        ((DepartureView) mView).hideLoading();
    }

    protected void activateNearby() {
        nearbyEnabled = true;
        ((DepartureView) mView).setBubbleVisible(true);
        subscribe("ofo_home_nearby_bycycles", ofoBicyclesListener);
        subscribe("htw_home_nearby_bycycles", htwBikesListener);

        //先清除之前显示
        showNearbyCount(0);
    }

    protected boolean canShowNearby() {
        return false;
    }

    /**
     * Only picks a string resource: zero selects the no-bicycle text and any other value selects
     * the label text. So, for example, a count of 1 and a count of 12 produce identical bubble
     * text.
     */
    private void showNearbyCount(int count) {
        TextBuilder textBuilder = new TextBuilder(mContext);
        if (count == 0) {
            textBuilder.append(R.string.ofo_map_nearby_no_bicycle
                    ,R.dimen.oc_map_window_text_size_small
                    ,R.color.oc_map_window_black);
        } else {
            textBuilder.append(R.string.ofo_map_nearby_label
                    ,R.dimen.oc_map_window_text_size_small
                    ,R.color.oc_map_window_black);
        }

        ((DepartureView) mView).setBubbleText(textBuilder.build().toString());
    }
}
