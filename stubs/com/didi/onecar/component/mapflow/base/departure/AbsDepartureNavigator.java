// Stand-in for the host framework's departure navigator of the map flow (host app not here).
package com.didi.onecar.component.mapflow.base.departure;

import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;

/** While resumed, each new departure point reaches the hooks. */
public abstract class AbsDepartureNavigator {
    private final DepartureLocationStore.DepartureListener listener = new DepartureLocationStore.DepartureListener() {
        @Override
        public void onDepartureChanged(Address address) {
            onDepartureLoading();
            onDepartureAddressChanged(new DepartureAddress(address));
        }
    };

    public void resume() {
        DepartureLocationStore.getInstance().addListener(listener);
    }

    public void pause() {
        DepartureLocationStore.getInstance().removeListener(listener);
    }

    protected void onDepartureLoading() {
    }

    protected void onDepartureAddressChanged(DepartureAddress address) {
    }
}
