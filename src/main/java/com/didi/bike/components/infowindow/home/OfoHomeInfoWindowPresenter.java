/*
 * Shows and hides marker info windows on the ofo home page, driven by events on the
 * "ofo_home_info_window_show" and "ofo_home_info_window_hide" keys. Both listeners are subscribed
 * on add and on return to home. They are unsubscribed on leaving home and on removal, so the view
 * is touched only while home is the active page. A show event carries the marker and the window
 * model; a hide event carries only the marker.
 */
package com.didi.bike.components.infowindow.home;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.components.infowindow.model.OfoCommonInfoWindowModel;
import com.didi.common.map.model.Marker;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.infowindow.base.IInfoWindowView;
import com.didi.onecar.component.infowindow.home.AbsHomeInfoWindowPresenter;

public class OfoHomeInfoWindowPresenter extends AbsHomeInfoWindowPresenter {
    public OfoHomeInfoWindowPresenter(Context context) {
        super(context);
    }

    /**
     * Ignores any event missing the model, its marker or its window model, so showMarkerInfoWindow
     * always gets both values non-null.
     */
    private BaseEventPublisher.OnEventListener<OfoCommonInfoWindowModel> windowShowListener = new BaseEventPublisher.OnEventListener<OfoCommonInfoWindowModel>() {
        @Override
        public void onEvent(String key, OfoCommonInfoWindowModel value) {
            handleWindowShow(key, value);
        }

        public void handleWindowShow(String key, OfoCommonInfoWindowModel model) {
            if (model != null && model.marker != null && model.windowModel != null) {
                ((IInfoWindowView) mView).showMarkerInfoWindow(model.marker, model.windowModel);
            }
        }
    };

    /**
     * Hides the window of whatever marker arrives, with no null check before the view call.
     */
    private BaseEventPublisher.OnEventListener<Marker> windowHideListener = new BaseEventPublisher.OnEventListener<Marker>() {
        @Override
        public void onEvent(String key, Marker value) {
            handleWindowHide(key, value);
        }

        public void handleWindowHide(String key, Marker marker) {
            ((IInfoWindowView) mView).hideMarkerInfoWindow(marker);
        }
    };

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        subscribe("ofo_home_info_window_show", windowShowListener);
        subscribe("ofo_home_info_window_hide", windowHideListener);
    }

    @Override
    protected void onBackHome(Bundle bundle) {
        super.onBackHome(bundle);
        // onLeaveHome dropped both subscriptions, so they are restored here; otherwise returning
        // home would leave the windows unresponsive.
        subscribe("ofo_home_info_window_show", windowShowListener);
        subscribe("ofo_home_info_window_hide", windowHideListener);
    }

    @Override
    protected void onLeaveHome() {
        super.onLeaveHome();
        unsubscribe("ofo_home_info_window_show", windowShowListener);
        unsubscribe("ofo_home_info_window_hide", windowHideListener);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        // Covers removal while still on home, where onLeaveHome has not run to detach the
        // listeners.
        unsubscribe("ofo_home_info_window_show", windowShowListener);
        unsubscribe("ofo_home_info_window_hide", windowHideListener);
    }
}
