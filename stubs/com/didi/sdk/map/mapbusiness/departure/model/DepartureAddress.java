// Stand-in for the host's departure address as the departure pages get it.
package com.didi.sdk.map.mapbusiness.departure.model;

import com.didi.sdk.address.address.entity.Address;

public class DepartureAddress {
    private final Address address;

    public DepartureAddress(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }
}
