// Stand-in for the map flow's place under the departure pin.
package com.didi.map.model;

import com.didi.sdk.address.address.entity.Address;

public class PinPoi {
    public final Address address;

    public PinPoi(Address address) {
        this.address = address;
    }
}
