/*
 * Drives the map's best view on the home page. A refresh centers the map on the departure point,
 * or on the last known location. Three subscribed events can then change the framing: a padding
 * update, a bike-point list framed around the departure point, and a points list framed with no
 * center. The subscriptions are made in onAdd and onBackHome and dropped in onLeaveHome and
 * onRemove, so the listeners only respond while the home page is shown.
 */
package com.didi.bike.components.reset.presenter.impl.ofo;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.mapflow.biz.DepartureViewModel;
import com.didi.bike.htw.biz.event.LatLngEvent;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.util.CollectionUtil;
import com.didi.ofo.business.model.OfoBicycle;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.component.lockscreen.base.MapOptimalStatusOptions;
import com.didi.onecar.component.reset.event.IncludesBestViewEvent;
import com.didi.onecar.component.reset.presenter.impl.BaseResetMapPresenter;
import com.didi.onecar.lib.location.LocationController;
import com.didi.onecar.utils.ContextUtils;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认首页
 */
public class HomeResetMapPresenter extends BaseResetMapPresenter {

    public HomeResetMapPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        subscribeEvents();
        // Refreshes right after subscribing so the map is centered without waiting for the first
        // event.
        refreshBestView(false);
    }

    @Override
    protected void onBackHome(Bundle savedInstanceState) {
        super.onBackHome(savedInstanceState);
        // onLeaveHome removed every listener, so they are re-added on return. onBackHome does not
        // refresh by itself.
        subscribeEvents();
    }

    @Override
    protected void onLeaveHome() {
        super.onLeaveHome();
        unsubscribeEvents();
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        unsubscribeEvents();
    }

    /**
     * Keys and listener instances must match those in unsubscribeEvents so each one is removed
     * again.
     */
    private void subscribeEvents() {
        registerBestViewListener();
        subscribe("ofo_home_map_refresh_padding", paddingListener);
        subscribe("htw_home_best_view", bestViewListener);
        subscribe("ofo_home_includes_best_view_refresh", refreshListener);
    }

    private void unsubscribeEvents() {
        unRegisterBestViewListener();
        unsubscribe("ofo_home_map_refresh_padding", paddingListener);
        unsubscribe("htw_home_best_view", bestViewListener);
        unsubscribe("ofo_home_includes_best_view_refresh", refreshListener);
    }

    @Override
    protected boolean isReSubscribe() {
        return true;
    }

    @Override
    public boolean useMapFlow() {
        return false;
    }

    /**
     * A normal refresh prefers the stored departure point and falls back to the last located
     * point. An overlook refresh always uses the last location and sets the model's overlook flag.
     * includePoints is not cleared here, so points left by showPoints remain in the model.
     */
    @Override
    protected void refreshBestView(boolean overlook) {
        mModel.includeTags.clear();
        mModel.isHomePage = true;
        if (!overlook) {
            LatLng depaLatLng = DepartureLocationStore.getInstance().getDepartureLatLng();
            if (depaLatLng == null) {
                depaLatLng = LocationController.getInstance().getLastLatLng(mContext);
            }
            mModel.centerPoint = depaLatLng;
            mModel.overlook = false;
        } else {
            LatLng depaLatLng = LocationController.getInstance().getLastLatLng(mContext);
            mModel.centerPoint = depaLatLng;
            mModel.overlook = true;
        }
        doPublishBestView();
    }

    private BaseEventPublisher.OnEventListener<MapOptimalStatusOptions.Padding> paddingListener = new BaseEventPublisher
            .OnEventListener<MapOptimalStatusOptions.Padding>() {
        @Override
        public void onEvent(String key, MapOptimalStatusOptions.Padding event) {
            // Ignores other keys and null padding.
            if ("ofo_home_map_refresh_padding".equals(key) && event != null) {
                setPadding(event);
            }
        }
    };

    private BaseEventPublisher.OnEventListener<LatLngEvent> bestViewListener = new BaseEventPublisher.OnEventListener<LatLngEvent>() {
        @Override
        public void onEvent(String key, LatLngEvent event) {
            if (event != null) {
                // Single-argument form, so the points are framed around the departure point.
                showPoints(event.list);
            }
        }
    };

    private BaseEventPublisher.OnEventListener<IncludesBestViewEvent> refreshListener = new BaseEventPublisher.OnEventListener<IncludesBestViewEvent>() {
        @Override
        public void onEvent(String key, IncludesBestViewEvent event) {
            // Passes justBikes false, so the center is null and the fit covers only the given
            // points.
            showPoints(event.points, false);
        }
    };

    private void showPoints(List<LatLng> points) {
        showPoints(points, true);
    }

    /**
     * Returns without publishing for an empty or null list, or when no application context is
     * available. With justBikes, the center is the stored departure point, then the departure view
     * model's address. If neither exists, the center is null. Tags are cleared, so only the passed
     * points decide the fit.
     */
    private void showPoints(List<LatLng> points, boolean justBikes) {
        if (CollectionUtil.isEmpty(points)) {
            return;
        }
        if (ContextUtils.getApplicationContext(mContext) == null) {
            return;
        }
        LatLng from = null;
        if (justBikes) {
            LatLng depaLatLng = DepartureLocationStore.getInstance().getDepartureLatLng();
            if (depaLatLng == null) {
                // The view model is looked up through the host, so this path needs the presenter
                // to be attached.
                DepartureViewModel departureViewModel = ViewModelGenerator.getViewModel(getHost(), DepartureViewModel.class);
                DepartureAddress departureAddress = departureViewModel.getDeparture().getValue();
                if (departureAddress != null && departureAddress.getAddress() != null) {
                    from = new LatLng(departureAddress.getAddress().latitude, departureAddress.getAddress().longitude);
                }
            } else {
                from = depaLatLng;
            }
        }

        mModel.centerPoint = from;
        mModel.isHomePage = true;
        mModel.overlook = false;

        mModel.includeTags.clear();
        mModel.includePoints.clear();
        mModel.includePoints.addAll(points);

        doPublishBestView();
    }

    /**
     * A null or empty input gives an empty list. Otherwise each bicycle's lat and lng becomes one
     * point, in the same order.
     */
    private List<LatLng> bicyclesToLatLngs(List<OfoBicycle> bicycles) {
        List<LatLng> latLngs = new ArrayList<>();
        if (!CollectionUtil.isEmpty(bicycles)) {
            for (OfoBicycle bicycle : bicycles) {
                latLngs.add(new LatLng(bicycle.lat, bicycle.lng));
            }
        }
        return latLngs;
    }

}
