// Stand-in for the host framework's departure presenter (host app not here).
package com.didi.onecar.component.departure.presenter;

import android.content.Context;
import android.os.Bundle;

import com.didi.onecar.base.IPresenter;
import com.didi.onecar.component.departure.view.DepartureView;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;

/**
 * Turns the pin's moves into the hooks that pages override: while the presenter is added, each
 * new departure point is an address change, and a city change when its city differs.
 */
public abstract class AbsDeparturePresenter extends IPresenter<DepartureView> {
    private int cityId = -1;

    private final DepartureLocationStore.DepartureListener departureListener = new DepartureLocationStore.DepartureListener() {
        @Override
        public void onDepartureChanged(Address address) {
            DepartureAddress departure = new DepartureAddress(address);
            if (address.cityId != cityId) {
                cityId = address.cityId;
                onCityChanged(departure);
            }
            onAddressChanged(departure);
        }
    };

    public AbsDeparturePresenter(Context context) {
        super(context);
    }

    public DepartureLocationStore.DepartureListener getDepartureListener() {
        return departureListener;
    }

    @Override
    protected void onAdd(Bundle arguments) {
        super.onAdd(arguments);
        DepartureLocationStore.getInstance().addListener(departureListener);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        DepartureLocationStore.getInstance().removeListener(departureListener);
    }

    /** Starts the departure at the page's start, from the departure point known already. */
    public void init() {
        onDepartureStart();
        Address address = DepartureLocationStore.getInstance().getAddress();
        if (address != null) {
            departureListener.onDepartureChanged(address);
        }
    }

    public void initDeparture() {
        init();
    }

    protected void onDepartureStart() {
    }

    protected void onDepartureEnd() {
    }

    protected void onMapDragging() {
    }

    protected void onMapIdle() {
    }

    protected void onAddressChanged(DepartureAddress address) {
    }

    protected void onCityChanged(DepartureAddress address) {
    }

    protected void onFetchFailed() {
    }

    protected void startNearbyLoading() {
    }

    protected void stopNearbyLoading() {
    }

    protected boolean shouldShowNearby() {
        return true;
    }
}
