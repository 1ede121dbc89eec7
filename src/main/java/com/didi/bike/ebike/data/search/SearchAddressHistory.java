/*
 * Plain holder for a list of addresses; the constructor keeps the given list reference rather than
 * copying it.
 */
package com.didi.bike.ebike.data.search;

import com.didi.sdk.address.address.entity.Address;

import java.util.ArrayList;

public class SearchAddressHistory {
    public ArrayList<Address> addresses;

    public SearchAddressHistory(ArrayList<Address> addresses) {
        this.addresses = addresses;
    }
}
