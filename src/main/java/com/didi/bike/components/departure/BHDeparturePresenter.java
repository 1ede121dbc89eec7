/*
 * Drives the departure bubble on the ebike home map. It shows a loading text, fetches nearby bikes
 * or parking spots for each new departure address depending on HomeSceneViewModel's bike frame,
 * and shows an empty or non-empty label when the matching LiveData delivers. startNearbyLoading
 * and stopNearbyLoading, called from onAdd, home entry and exit and removal, toggle
 * isDepartureActive. A result that arrives while active but paused waits in hasPendingRefresh
 * until the page resumes with home visible. Both observers write the shared nearbyCount, so the
 * label follows whichever list arrived last.
 */
package com.didi.bike.components.departure;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.ebike.biz.home.HomeSceneViewModel;
import com.didi.bike.ebike.biz.home.NearbyBikesViewModel;
import com.didi.bike.ebike.biz.search.NearbyParkingSpotsViewModel;
import com.didi.bike.ebike.constant.BHTrace;
import com.didi.bike.ebike.data.home.NearbyBikes;
import com.didi.bike.ebike.data.search.NearbyParkingSpots;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.common.map.model.LatLng;
import com.didi.onecar.component.departure.presenter.AbsDeparturePresenter;
import com.didi.onecar.component.departure.view.DepartureView;
import com.didi.onecar.utils.TextBuilder;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.map.mapbusiness.departure.DepartureController;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

public class BHDeparturePresenter extends AbsDeparturePresenter {

    /**
     * Size of the latest bike or spot list; a payload whose list is null counts as 0.
     */
    private int nearbyCount = 0;
    /**
     * True between startNearbyLoading and stopNearbyLoading; results arriving while it is false
     * only update nearbyCount and are not shown.
     */
    private boolean isDepartureActive = false;
    /**
     * Cleared by onLeaveHome and set by onBackHome; a deferred refresh runs on resume only while
     * this is true.
     */
    private boolean isHomeVisible = true;
    private boolean isPaused = false;
    /**
     * Set when a result arrives while active but paused, and consumed by onPageResume.
     */
    private boolean hasPendingRefresh = false;

    private NearbyBikesViewModel nearbyBikesViewModel;
    private NearbyParkingSpotsViewModel nearbyParkingSpotsViewModel;
    private HomeSceneViewModel homeSceneViewModel;

    public BHDeparturePresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // Both list view models come from the host, while their observers are bound to the
        // parent's lifecycle.
        nearbyBikesViewModel = ViewModelGenerator.getViewModel(getHost(), NearbyBikesViewModel.class);
        nearbyParkingSpotsViewModel = ViewModelGenerator.getViewModel(getHost(), NearbyParkingSpotsViewModel.class);
        nearbyBikesViewModel.getNearbyBikes().observe(getParent(), nearbyBikesObserver);
        nearbyParkingSpotsViewModel.getNearBySpots().observe(getParent(), nearbyParkingSpotsObserver);
        // Must be assigned before the scene observer and startNearbyLoading below, because
        // showLoadingText reads isBikeFrame from it.
        homeSceneViewModel = ViewModelGenerator.getViewModel(getHost(), HomeSceneViewModel.class);
        ViewModelGenerator.getViewModel(getHost(), HomeSceneViewModel.class)
                .getIsBikeSceneOn().observe(getHost(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onSceneChanged((Boolean) o);
            }

            public void onSceneChanged(@Nullable Boolean bikeSceneOn) {
                showLoadingText();
            }
        });
        ((DepartureView) mView).setBubbleEnabled(false);
        // Seeds the departure controller's start point from the last known location; with no fix
        // the seeding is skipped.
        DIDILocation location = DIDILocationManager.getInstance(mContext).getLastKnownLocation();
        if (location != null) {
            DepartureController.setInitLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        // Home starts out visible, so loading begins as soon as the presenter is added.
        startNearbyLoading();
    }


    @Override
    protected void onPageResume() {
        super.onPageResume();
        isPaused = false;
        // Example: a bike list arrives while paused, so hasPendingRefresh is set. On resume with
        // home visible the flag is cleared and the stored count is shown; with home hidden the
        // flag stays for a later resume.
        if (isHomeVisible && hasPendingRefresh) {
            hasPendingRefresh = false;
            refreshNearbyIfVisible();
        }
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        isPaused = true;
    }

    /**
     * Three cases: active and running shows the bubble and the label for nearbyCount; active but
     * paused only sets hasPendingRefresh; inactive does nothing, so the label waits for the next
     * result after a restart.
     */
    private void refreshNearbyIfVisible() {
        if (isDepartureActive && !isPaused) {
            ((DepartureView) mView).showBubble(true);
            showNearbyCount(nearbyCount);
        } else if (isDepartureActive) {
            hasPendingRefresh = true;
        }
    }

    @Override
    protected void onBackHome(Bundle bundle) {
        super.onBackHome(bundle);
        isHomeVisible = true;
        // Restarts the loading bubble; the count label only appears once the next result arrives.
        startNearbyLoading();
    }

    @Override
    protected void onLeaveHome() {
        super.onLeaveHome();
        isHomeVisible = false;
        stopNearbyLoading();
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        stopNearbyLoading();
    }

    @Override
    protected void onDepartureStart() {

    }

    @Override
    protected void onDepartureEnd() {

    }

    @Override
    protected void onMapDragging() {
        // Only publishes the event; the bubble is left as it is while dragging.
        doPublish("ofo_departure_start_dragging");
    }

    @Override
    protected void onMapIdle() {
        // When the map settles, the bubble goes back to the loading text until a new result is
        // shown.
        showLoadingText();
    }

    @Override
    protected void onAddressChanged(DepartureAddress param) {
        Address address = param.getAddress();
        refreshNearbyAt(address.getLatitude(), address.getLongitude(), address.getCityId());
    }

    private void refreshNearbyAt(double lat, double lng, int cityId) {
        // In the bike frame only bikes are fetched, otherwise only parking spots; the matching
        // observer then updates nearbyCount.
        if (homeSceneViewModel.isBikeFrame()) {
            nearbyBikesViewModel.refreshNearby(lat, lng, cityId);
        } else {
            nearbyParkingSpotsViewModel.refreshNearby(lat, lng, cityId);
        }
    }


    @Override
    protected void onFetchFailed() {
        doPublish("ofo_departure_fetch_failed");
    }

    @Override
    protected void onCityChanged(DepartureAddress param) {
        LogHelper.d("ebike OperateRegion", "departure city changed");
    }

    @Override
    protected void stopNearbyLoading() {
        // With the flag cleared, later results only update nearbyCount, and the bubble stays
        // hidden until startNearbyLoading runs again.
        isDepartureActive = false;
        ((DepartureView) mView).hideLoading();
        ((DepartureView) mView).hideBubble();
    }

    @Override
    protected void startNearbyLoading() {
        // The flag is set first, so results delivered after this call can reach the bubble through
        // refreshNearbyIfVisible.
        isDepartureActive = true;
        ((DepartureView) mView).showBubble(true);
        showLoadingText();
    }

    @Override
    protected boolean shouldShowNearby() {
        return false;
    }


    /**
     * 车辆数目更新Observer
     */
    Observer<NearbyBikes> nearbyBikesObserver = new Observer<NearbyBikes>() {
        // A null payload is ignored completely and the previous count is kept.
        @Override
        public void onChanged(@Nullable NearbyBikes nearbyBikes) {
            handleBikes(nearbyBikes);
        }

        public void handleBikes(@Nullable NearbyBikes nearbyBikes) {
            if (nearbyBikes != null) {
                // Example: a list of 5 bikes gives nearbyCount 5; a payload whose bikes is null
                // gives 0, which selects the no-bicycle label.
                nearbyCount = nearbyBikes.bikes == null ? 0 : nearbyBikes.bikes.size();
                refreshNearbyIfVisible();
            }
        }
    };

    /**
     * 停车点数目更新Observer
     */
    Observer<NearbyParkingSpots> nearbyParkingSpotsObserver = new Observer<NearbyParkingSpots>() {
        @Override
        public void onChanged(@Nullable NearbyParkingSpots nearbyParkingSpots) {

            handleSpots(nearbyParkingSpots);
        }

        public void handleSpots(@Nullable NearbyParkingSpots nearbyParkingSpots) {
            if (nearbyParkingSpots != null) {
                // Same rule as for bikes, so an empty or null spot list selects the
                // no-parking-spots label.
                nearbyCount = nearbyParkingSpots.parkingSpots == null ? 0 : nearbyParkingSpots.parkingSpots.size();
                refreshNearbyIfVisible();
            }
        }
    };

    private void showLoadingText() {
        TextBuilder builder = new TextBuilder(mContext);
        // The loading text mentions bicycles in the bike frame and parking spots otherwise.
        if (homeSceneViewModel.isBikeFrame()) {
            builder.append(R.string.ofo_map_nearby_loading_bicycle,
                    R.dimen.oc_map_window_text_size_small,
                    R.color.oc_map_window_black);
        } else {
            builder.append(R.string.bh_loading_parking_spots,
                    R.dimen.oc_map_window_text_size_small,
                    R.color.oc_map_window_black);
        }
        ((DepartureView) mView).showLoading(builder.build().toString(),
                builder.build().toString());
    }

    /**
     * The count only chooses between the empty and the non-empty string; its value is not put into
     * the text. In the bike frame a count of 0 also traces ebike_p_home_none_sw each time it is
     * shown.
     */
    private void showNearbyCount(int nearbyCount) {
        TextBuilder builder = new TextBuilder(mContext);
        if (homeSceneViewModel.isBikeFrame()) {
            if (nearbyCount == 0) {
                builder.append(R.string.ofo_map_nearby_no_bicycle,
                        R.dimen.oc_map_window_text_size_small,
                        R.color.oc_map_window_black);
                BHTrace.trace("ebike_p_home_none_sw");
            } else {
                builder.append(R.string.ofo_map_nearby_label,
                        R.dimen.oc_map_window_text_size_small,
                        R.color.oc_map_window_black);
            }
        } else {
            if (nearbyCount == 0) {
                builder.append(R.string.bh_no_parking_spots,
                        R.dimen.oc_map_window_text_size_small,
                        R.color.oc_map_window_black);
            } else {
                builder.append(R.string.bh_parking_spots,
                        R.dimen.oc_map_window_text_size_small,
                        R.color.oc_map_window_black);
            }
        }
        ((DepartureView) mView).showText(builder.build().toString());
    }

}
