/*
 * Turns departure-pin changes on the e-bike home map into nearby lookups: each new departure
 * address is posted to the shared DepartureViewModel, then triggers a refresh at its coordinates,
 * fetching bikes when the scene view model reports the bike frame and parking spots otherwise. All
 * view models come from the presenter's host, so results land in the instances the presenter
 * observes. Any scene switch shows a loading info window with text for the new frame. onPause and
 * onResume toggle a flag that makes doPublish drop events while paused.
 */
package com.didi.bike.components.mapflow.home;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.mapflow.biz.DepartureViewModel;
import com.didi.bike.ebike.biz.home.HomeSceneViewModel;
import com.didi.bike.ebike.biz.home.NearbyBikesViewModel;
import com.didi.bike.ebike.biz.search.NearbyParkingSpotsViewModel;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.business.car.model.DepartureState;
import com.didi.onecar.component.mapflow.base.departure.BaseDepartureNavigator;
import com.didi.onecar.utils.TextBuilder;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;
import com.didi.travel.psnger.model.event.CityChangEvent;

public class BHHomeDepatureNavigator extends BaseDepartureNavigator {
    protected final BaseBikeHomeMapFlowPresenter mIPresenter;
    private final Context context;
    private NearbyBikesViewModel nearbyBikesViewModel;
    private NearbyParkingSpotsViewModel nearbyParkingSpotsViewModel;
    private HomeSceneViewModel sceneViewModel;
    /**
     * Starts false, so publishing works before the first onResume.
     */
    private boolean paused;

    public BHHomeDepatureNavigator(BaseBikeHomeMapFlowPresenter p, Context context) {
        this.mIPresenter = p;
        this.context = context;
        nearbyBikesViewModel = ViewModelGenerator.getViewModel(mIPresenter.getHost(), NearbyBikesViewModel.class);
        nearbyParkingSpotsViewModel = ViewModelGenerator.getViewModel(mIPresenter.getHost(), NearbyParkingSpotsViewModel.class);

        sceneViewModel = ViewModelGenerator.getViewModel(p.getHost(), HomeSceneViewModel.class);
        // Fires on every scene change in either direction and only swaps the info window to a
        // loading text; the refresh itself is started by the presenter's scene observer.
        sceneViewModel.getIsBikeSceneOn().observe(mIPresenter.getHost(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isBikeScene) {
                showLoadingInfoWindow();
            }
        });
    }

    protected void onDepartureStateChanged(DepartureState state) {
    }

    protected void showLoadingInfoWindow() {
        TextBuilder b = new TextBuilder(context);
        if (sceneViewModel.isBikeFrame()) {
            b.append(R.string.ofo_map_nearby_loading_bicycle,
                    R.dimen.oc_map_window_text_size_small, R.color.oc_map_window_black);
        } else {
            b.append(R.string.bh_loading_parking_spots,
                    R.dimen.oc_map_window_text_size_small, R.color.oc_map_window_black);
        }
        // The same built text is passed as both arguments.
        mIPresenter.showEtaLoadingInfoWindow(b.build().toString(), b.build().toString());
    }

    protected void onDepartureAddressChanged(DepartureAddress departureAddress) {

        ViewModelGenerator.getViewModel(mIPresenter.getHost(), DepartureViewModel.class).getDeparture().postValue(departureAddress);
        // Requires a non-null address; its latitude, longitude and city id pick the area to
        // search.
        Address address = departureAddress.getAddress();
        refreshNearbyByLocation(address.getLatitude(), address.getLongitude(), address.getCityId());
    }

    private void refreshNearbyByLocation(double latitude, double longitude, int cityId) {
        // The frame is read at call time, so only the list matching the current scene is
        // refreshed, e.g. with the parking frame on, a pin move reloads spots and leaves bikes
        // untouched.
        if (sceneViewModel.isBikeFrame()) {
            nearbyBikesViewModel.refreshNearby(latitude, longitude, cityId);
        } else {
            nearbyParkingSpotsViewModel.refreshNearby(latitude, longitude, cityId);
        }
    }

    protected void onDepartureCleared() {

    }

    protected void onCityChanged(CityChangEvent event) {

    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    public void doPublish(String eventKey, Object data) {
        // A null or empty key, and any event sent while paused, is dropped rather than queued for
        // later.
        if (TextUtils.isEmpty(eventKey)) {
            return;
        }
        if (paused) {
            return;
        }
        BaseEventPublisher.getPublisher().publish(eventKey, data);
    }
}
