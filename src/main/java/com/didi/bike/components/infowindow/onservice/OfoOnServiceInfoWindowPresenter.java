/*
 * Shows and keeps live a map info window for a ride in progress, with the elapsed ride time on the
 * first line and the current price on the second. Once added, the presenter listens on the
 * "show_ride_info_window" category. Each event stores the tag, seconds and price, draws the
 * window, and restarts a one-second tick. The tick bumps the stored seconds and redraws with the
 * same tag and price, so the timer keeps running locally between events. Tapping the window opens
 * a web page with the fee rules, and removal unsubscribes, takes the window off the map and stops
 * the tick.
 */
package com.didi.bike.components.infowindow.onservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.bike.R;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.common.map.Map;
import com.didi.common.map.model.Marker;
import com.didi.ofo.business.event.OfoOnServiceInfoWindowEvent;
import com.didi.ofo.business.net.OfoH5Url;
import com.didi.ofo.business.utils.OfoRideTimeFormatUtil;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.infowindow.base.AbsInfoWindowPresenter;
import com.didi.onecar.component.infowindow.model.InfoWindowModel;
import com.didi.onecar.utils.TextBuilder;
import com.didi.onecar.utils.TrackUtil;
import com.didi.sdk.fusionbridge.FusionWebActivity;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.sdk.webview.WebViewModel;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class OfoOnServiceInfoWindowPresenter extends AbsInfoWindowPresenter {
    /**
     * These hold the values from the last event; the tick reads and advances them, and onRemove
     * uses rideTag to find the window to take down.
     */
    private String rideTag;
    private long rideSeconds;
    private double price;

    // Advances the ride time by one second and redraws the info window every second.
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Seconds grow locally from the last event's value, e.g. an event carrying 60 shows 60
            // at once, then 61 after the first tick.
            OfoOnServiceInfoWindowPresenter.this.rideSeconds++;
            if (!TextUtils.isEmpty(OfoOnServiceInfoWindowPresenter.this.rideTag)) {
                OfoOnServiceInfoWindowPresenter.this.renderInfoWindow(OfoOnServiceInfoWindowPresenter.this.rideTag, OfoOnServiceInfoWindowPresenter.this.rideSeconds, OfoOnServiceInfoWindowPresenter.this.price);
            }
            // Reposting itself keeps the loop alive until removeCallbacks runs in a later event or
            // in onRemove.
            UiThreadHandler.postDelayed(this, 1000L);
        }
    };
    private BaseEventPublisher.OnEventListener<OfoOnServiceInfoWindowEvent> rideEventListener = new BaseEventPublisher.OnEventListener<OfoOnServiceInfoWindowEvent>() {
        @Override
        public void onEvent(String category, OfoOnServiceInfoWindowEvent event) {
            handleRideEvent(category, event);
        }

        public void handleRideEvent(String category, OfoOnServiceInfoWindowEvent event) {
            OfoOnServiceInfoWindowPresenter.this.showRideInfoWindow(event.tag, event.time, event.price);
            // Cancelling first keeps a single tick queued; without it each event would start
            // another loop and the seconds would advance faster than real time.
            UiThreadHandler.removeCallbacks(OfoOnServiceInfoWindowPresenter.this.tickRunnable);
            UiThreadHandler.postDelayed(OfoOnServiceInfoWindowPresenter.this.tickRunnable, 1000L);
        }
    };

    public OfoOnServiceInfoWindowPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        subscribe("show_ride_info_window", this.rideEventListener);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unsubscribe("show_ride_info_window", this.rideEventListener);
        // If no event ever arrived nothing was drawn, so there is no window to remove.
        if (!TextUtils.isEmpty(this.rideTag)) {
            this.mView.removeInfoWindow(this.rideTag);
        }
        UiThreadHandler.removeCallbacks(this.tickRunnable);
    }

    private void showRideInfoWindow(String tag, long rideSeconds, double price) {
        this.rideTag = tag;
        this.rideSeconds = rideSeconds;
        this.price = price;
        renderInfoWindow(tag, rideSeconds, price);
    }

    private void renderInfoWindow(String tag, long rideSeconds, double price) {
        InfoWindowModel windowModel = new InfoWindowModel();
        windowModel.setClickable(true);
        TextBuilder textBuilder = new TextBuilder(this.mContext);
        textBuilder.append(BikeResourceUtil.getString(this.mContext, R.string.ofo_on_service_ride_time), R.dimen.oc_map_window_text_size_small, R.color.oc_map_window_black);
        textBuilder.append(OfoRideTimeFormatUtil.formatInfoWindowRideTime(rideSeconds), R.dimen.oc_map_window_text_size_middle, R.color.oc_map_window_orange);
        windowModel.setFirstLineText(textBuilder.build());
        // Clearing lets the same builder serve the price line without carrying over the first
        // line's spans.
        textBuilder.clear();
        // A new formatter is built on every redraw: at least two decimals, with dropped digits
        // rounded toward positive infinity, so 1.5 shows as 1.50 in a dot-decimal locale and a
        // cut-off fraction never lowers the shown price.
        NumberFormat priceFormat = NumberFormat.getNumberInstance();
        priceFormat.setMinimumFractionDigits(2);
        priceFormat.setRoundingMode(RoundingMode.CEILING);
        textBuilder.append(priceFormat.format(price), R.dimen.oc_map_window_text_size_middle, R.color.oc_map_window_orange);
        textBuilder.append(BikeResourceUtil.getString(this.mContext, R.string.ofo_on_service_price_unit), R.dimen.oc_map_window_text_size_small, R.color.oc_map_window_orange);
        windowModel.setSecondLineText(textBuilder.build());
        windowModel.setTag(tag);
        // The listener is set again on every redraw for the same tag; a tap logs a tracking event
        // and opens the fee-rule page in the web activity.
        this.mView.setOnInfoWindowClickListener(tag, new Map.OnInfoWindowClickListener() {
            public void onInfoWindowClickLocation(int windowX, int windowY, int clickX, int clickY) {
            }

            public void onInfoWindowClick(Marker marker) {
                TrackUtil.trackEvent("ofobill_rules_sw");
                WebViewModel webViewModel = new WebViewModel();
                webViewModel.url = OfoH5Url.getUrl(OfoOnServiceInfoWindowPresenter.this.mContext, OfoH5Url.getCostRuleUrl(), null);
                Intent intent = new Intent(OfoOnServiceInfoWindowPresenter.this.mContext, FusionWebActivity.class);
                intent.putExtra("web_view_model", webViewModel);
                OfoOnServiceInfoWindowPresenter.this.startActivity(intent);
            }
        });
        this.mView.showInfoWindow(windowModel);
    }
}
