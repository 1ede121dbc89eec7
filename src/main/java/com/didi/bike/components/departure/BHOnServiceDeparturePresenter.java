/*
 * Drives the departure bubble from map scrolls and RidingViewModel. A scroll starts refreshing,
 * and from then on each new departure address asks RidingViewModel for nearby data at that point.
 * A true value on the reset LiveData stops refreshing and asks the view model to refresh from the
 * context, while each scroll first posts false to it. Home entry and exit also start and stop
 * refreshing, and the scroll listener stays registered from onAdd to onRemove.
 */
package com.didi.bike.components.departure;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.ebike.biz.riding.RidingViewModel;
import com.didi.bike.ebike.biz.search.NearbyParkingSpotsViewModel;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.onecar.component.departure.presenter.AbsDeparturePresenter;
import com.didi.onecar.component.departure.view.DepartureView;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.map.mapbusiness.departure.DepartureController;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;

public class BHOnServiceDeparturePresenter extends AbsDeparturePresenter {

    private boolean isOnHome = true;
    /**
     * Gates onAddressChanged: while it is false, resolved addresses start no fetch.
     */
    private boolean isRefreshing = false;
    private boolean isPaused = false; // 用于跟踪页面是否暂停
    private boolean hasPendingRefresh = false; // 用于跟踪是否有待刷新的操作

    private Map map;
    private RidingViewModel ridingViewModel;
    private NearbyParkingSpotsViewModel nearbyParkingSpotsViewModel;

    /**
     * The map supplies scroll callbacks and the camera target that seeds the departure start
     * point.
     */
    public BHOnServiceDeparturePresenter(Context context, Map map) {
        super(context);
        this.map = map;
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        ridingViewModel = ViewModelGenerator.getViewModel(getHost(), RidingViewModel.class);
        nearbyParkingSpotsViewModel = ViewModelGenerator.getViewModel(getHost(), NearbyParkingSpotsViewModel.class);

        ((DepartureView) mView).setBubbleEnabled(false);

        ridingViewModel.getReset().observe(getParent(), resetObserver);
        // Removed again in onRemove; without that removal the map would keep calling onScroll on a
        // removed presenter.
        map.addOnScrollListener(scrollListener);
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        isPaused = false;
        if (isOnHome && hasPendingRefresh) {
            hasPendingRefresh = false;
        }
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        isPaused = true;
    }


    @Override
    protected void onBackHome(Bundle bundle) {
        super.onBackHome(bundle);
        isOnHome = true;
        startNearbyLoading();
    }

    @Override
    protected void onLeaveHome() {
        super.onLeaveHome();
        isOnHome = false;
        stopNearbyLoading();
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        stopNearbyLoading();
        map.removeOnScrollListener(scrollListener);
    }

    @Override
    protected void onDepartureStart() {

    }

    @Override
    protected void onDepartureEnd() {

    }

    @Override
    protected void onMapDragging() {

    }

    @Override
    protected void onMapIdle() {

    }

    @Override
    protected void onAddressChanged(DepartureAddress param) {
        // Example: after a scroll isRefreshing is true, so a new address calls refreshNearby with
        // its coordinates and city. After a reset to true, addresses are ignored until the next
        // scroll or onBackHome.
        if (isRefreshing) {
            Address address = param.getAddress();
            refreshNearbyAt(address.getLatitude(), address.getLongitude(), address.getCityId());
        }
    }

    private void refreshNearbyAt(double lat, double lng, int cityId) {
        ridingViewModel.refreshNearby(lat, lng, cityId);
    }


    @Override
    protected void onFetchFailed() {

    }

    @Override
    protected void onCityChanged(DepartureAddress param) {
        LogHelper.d("ebike OperateRegion", "departure city changed");
    }

    @Override
    protected void stopNearbyLoading() {
        isRefreshing = false;
        ((DepartureView) mView).hideLoading();
        ((DepartureView) mView).hideBubble();
    }

    @Override
    protected void startNearbyLoading() {
        // Repeated calls, such as one per scroll event, do nothing after the first until
        // stopNearbyLoading clears the flag, so the start point is seeded only once per run.
        if (!isRefreshing) {
            DepartureController.setInitLatLng(map.getCameraPosition().target);
            isRefreshing = true;
            ((DepartureView) mView).showBubble(true);
        }
    }

    @Override
    protected boolean shouldShowNearby() {
        return false;
    }


    /**
     * 重置状态的Observer
     */
    private Observer<Boolean> resetObserver = new Observer<Boolean>() {
        // Kept per observer instance, so only the first value delivered to this observer is
        // skipped; for LiveData that can be the value already held when observing begins.
        private boolean isFirstEvent = true;

        @Override
        public void onChanged(@Nullable Boolean shouldReset) {
            onResetChanged(shouldReset);
        }

        public void onResetChanged(@Nullable Boolean shouldReset) {
            if (isFirstEvent) {
                isFirstEvent = false;
            } else {
                // True stops refreshing and refreshes from the context rather than from a
                // departure address; false, as posted by each scroll, changes nothing.
                if (shouldReset) {
                    stopNearbyLoading();
                    ridingViewModel.refreshNearby(mContext);
                    LatLng latLng = map.getCameraPosition().target;
                }
            }
        }
    };

    /**
     * 地图滑动Listener
     * 地图滑动时，让状态重置的Observer失效
     */
    private Map.OnScrollListener scrollListener = new Map.OnScrollListener() {
        @Override
        public void onScroll() {
            // postValue hands the value to the main thread later, so startNearbyLoading runs
            // before observers see the false.
            ridingViewModel.getReset().postValue(false);
            startNearbyLoading();
        }
    };

}
