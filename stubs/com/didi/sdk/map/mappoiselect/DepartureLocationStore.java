// Stand-in for the host's departure store: the departure point (set from the position or by a page), its place from the reverse-geocoding stand-in, and its listeners.
package com.didi.sdk.map.mappoiselect;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.lbs.store.ReverseLocationStore;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;

import java.util.ArrayList;
import java.util.List;

public class DepartureLocationStore {
    private static final DepartureLocationStore INSTANCE = new DepartureLocationStore();

    private final List<DepartureListener> listeners = new ArrayList<>();
    private Address address;

    public static DepartureLocationStore getInstance() {
        return INSTANCE;
    }

    /** The departure moves to the point; its city and name are those the reverse geocoding answers. */
    public void setDeparture(LatLng latLng) {
        ReverseLocationStore places = ReverseLocationStore.getsInstance();
        address = new Address(latLng.latitude, latLng.longitude, places.getCityId(), places.getDisplayName());
        for (DepartureListener listener : new ArrayList<>(listeners)) {
            listener.onDepartureChanged(address);
        }
    }

    public void clear() {
        address = null;
    }

    /** Null while no departure is set. */
    public Address getAddress() {
        return address;
    }

    public DepartureAddress getDepartureAddress() {
        return address == null ? null : new DepartureAddress(address);
    }

    public LatLng getDepartureLatLng() {
        return address == null ? null : new LatLng(address.latitude, address.longitude);
    }

    public void addListener(DepartureListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DepartureListener listener) {
        listeners.remove(listener);
    }

    public interface DepartureListener {
        void onDepartureChanged(Address address);
    }
}
