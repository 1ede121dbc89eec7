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
import com.didi.onecar.component.infowindow.base.IInfoWindowView;
import com.didi.onecar.component.infowindow.model.InfoWindowModel;
import com.didi.onecar.utils.TextBuilder;
import com.didi.onecar.utils.TrackUtil;
import com.didi.sdk.fusionbridge.FusionWebActivity;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.sdk.webview.WebViewModel;

import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * Drives the in-ride map info window. It shows the elapsed ride time and the price, and between
 * ride events it advances the time locally once per second.
 */
public class OfoOnServiceInfoWindowPresenter extends AbsInfoWindowPresenter {
    private String rideTag;
    private long rideSeconds;
    private double price;

    // Advances the ride time by one second and redraws the info window every second.
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The local count only fills the gaps between events. The next event's time replaces
            // it.
            OfoOnServiceInfoWindowPresenter.this.rideSeconds++;
            // The tag stays unset until the first event. Until then nothing is drawn, but the loop
            // still reschedules.
            if (!TextUtils.isEmpty(OfoOnServiceInfoWindowPresenter.this.rideTag)) {
                OfoOnServiceInfoWindowPresenter.this.renderInfoWindow(OfoOnServiceInfoWindowPresenter.this.rideTag, OfoOnServiceInfoWindowPresenter.this.rideSeconds, OfoOnServiceInfoWindowPresenter.this.price);
            }
            // Reposts itself, so the loop runs until onRemove or a new event removes it.
            UiThreadHandler.postDelayed(this, 1000L);
        }
    };
    private BaseEventPublisher.OnEventListener<OfoOnServiceInfoWindowEvent> rideEventListener = new BaseEventPublisher.OnEventListener<OfoOnServiceInfoWindowEvent>() {
        @Override
        public void onEvent(String str, OfoOnServiceInfoWindowEvent ofoOnServiceInfoWindowEvent) {
            handleRideEvent(str, ofoOnServiceInfoWindowEvent);
        }

        public void handleRideEvent(String str, OfoOnServiceInfoWindowEvent ofoOnServiceInfoWindowEvent) {
            OfoOnServiceInfoWindowPresenter.this.showRideInfoWindow(ofoOnServiceInfoWindowEvent.tag, ofoOnServiceInfoWindowEvent.time, ofoOnServiceInfoWindowEvent.price);
            // Removing before posting means repeated events never run two tick loops at once. Each
            // event also restarts the one-second wait.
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
        // Removes the window only if one was ever shown for a tag.
        if (!TextUtils.isEmpty(this.rideTag)) {
            ((IInfoWindowView) this.mView).removeInfoWindow(this.rideTag);
        }
        // Stops the self-reposting tick, which would otherwise keep redrawing after removal.
        UiThreadHandler.removeCallbacks(this.tickRunnable);
    }

    private void showRideInfoWindow(String str, long j, double d) {
        this.rideTag = str;
        this.rideSeconds = j;
        this.price = d;
        renderInfoWindow(str, j, d);
    }

    private void renderInfoWindow(String str, long j, double d) {
        InfoWindowModel wVar = new InfoWindowModel();
        wVar.setClickable(true);
        TextBuilder textBuilder = new TextBuilder(this.mContext);
        textBuilder.append(BikeResourceUtil.getString(this.mContext, R.string.ofo_on_service_ride_time), R.dimen.oc_map_window_text_size_small, R.color.oc_map_window_black);
        textBuilder.append(OfoRideTimeFormatUtil.formatInfoWindowRideTime(j), R.dimen.oc_map_window_text_size_middle, R.color.oc_map_window_orange);
        wVar.setFirstLineText(textBuilder.build());
        textBuilder.clear();
        // Uses the default locale's grouping and decimal separators.
        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        // With this setting, 2 shows as "2.00" and 1.5 as "1.50". Digits past the format's maximum
        // round up, never down.
        numberInstance.setMinimumFractionDigits(2);
        numberInstance.setRoundingMode(RoundingMode.CEILING);
        textBuilder.append(numberInstance.format(d), R.dimen.oc_map_window_text_size_middle, R.color.oc_map_window_orange);
        textBuilder.append(BikeResourceUtil.getString(this.mContext, R.string.ofo_on_service_price_unit), R.dimen.oc_map_window_text_size_small, R.color.oc_map_window_orange);
        wVar.setSecondLineText(textBuilder.build());
        wVar.setTag(str);
        ((IInfoWindowView) this.mView).setOnInfoWindowClickListener(str, new Map.OnInfoWindowClickListener() {
            public void onInfoWindowClickLocation(int i, int i2, int i3, int i4) {
            }

            // A tap opens the cost rules page in the web activity.
            public void onInfoWindowClick(Marker marker) {
                TrackUtil.trackEvent("ofobill_rules_sw");
                WebViewModel webViewModel = new WebViewModel();
                webViewModel.url = OfoH5Url.getUrl(OfoOnServiceInfoWindowPresenter.this.mContext, OfoH5Url.getCostRuleUrl(), null);
                Intent intent = new Intent(OfoOnServiceInfoWindowPresenter.this.mContext, FusionWebActivity.class);
                intent.putExtra("web_view_model", webViewModel);
                OfoOnServiceInfoWindowPresenter.this.startActivity(intent);
            }
        });
        ((IInfoWindowView) this.mView).showInfoWindow(wVar);
    }
}
