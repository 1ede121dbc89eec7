/*
 * Shows and hides marker info windows on the ebike home page in response to events on the
 * "ofo_home_info_window_show" and "ofo_home_info_window_hide" keys. The two listeners are
 * subscribed when the presenter is added and again when the user returns home. They are
 * unsubscribed when the user leaves home and when the presenter is removed, so events reach the
 * view only while the home page is current. The show listener forwards the event's marker and
 * window model to the view, and the hide listener forwards the marker.
 */
package com.didi.bike.components.infowindow.home;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.components.infowindow.model.OfoCommonInfoWindowModel;
import com.didi.common.map.model.Marker;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.infowindow.base.IInfoWindowView;
import com.didi.onecar.component.infowindow.home.AbsHomeInfoWindowPresenter;

public class BHHomeInfoWindowPresenter extends AbsHomeInfoWindowPresenter {
    public BHHomeInfoWindowPresenter(Context context) {
        super(context);
    }

    /**
     * Drops events whose model, marker or window model is null, so the view never receives a
     * partial window.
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
     * Passes the event's marker to the view unchecked, so a null marker goes to
     * hideMarkerInfoWindow as is.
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
        // Resubscribes because onLeaveHome removed both listeners; without this, windows would
        // stop appearing after the first trip away from home.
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
        // Removal may happen while home is still showing, so the listeners are detached here as
        // well as in onLeaveHome.
        unsubscribe("ofo_home_info_window_show", windowShowListener);
        unsubscribe("ofo_home_info_window_hide", windowHideListener);
    }
}
