// Stand-in for the host framework's departure presenter (host app not here).
package com.didi.onecar.component.departure.presenter;

import android.content.Context;

import com.didi.onecar.base.IPresenter;
import com.didi.onecar.component.departure.view.DepartureView;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;

/** Turns the pin's events into the hooks that pages override. */
public abstract class AbsDeparturePresenter extends IPresenter<DepartureView> {

    private final DepartureView.DepartureListener departureListener = new DepartureView.DepartureListener() {
        @Override
        public void onDepartureStart() {
            AbsDeparturePresenter.this.onDepartureStart();
        }

        @Override
        public void onMapDragging() {
            AbsDeparturePresenter.this.onMapDragging();
        }

        @Override
        public void onMapIdle() {
            AbsDeparturePresenter.this.onMapIdle();
        }

        @Override
        public void onAddressChanged(DepartureAddress address) {
            AbsDeparturePresenter.this.onAddressChanged(address);
        }

        @Override
        public void onCityChanged(DepartureAddress address) {
            AbsDeparturePresenter.this.onCityChanged(address);
        }

        @Override
        public void onFetchFailed() {
            AbsDeparturePresenter.this.onFetchFailed();
        }

        @Override
        public void onDepartureEnd() {
            AbsDeparturePresenter.this.onDepartureEnd();
        }
    };

    public AbsDeparturePresenter(Context context) {
        super(context);
    }

    public DepartureView.DepartureListener getDepartureListener() {
        return departureListener;
    }

    /** Starts the departure at the page's start; pin events follow. */
    public void init() {
        onDepartureStart();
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
