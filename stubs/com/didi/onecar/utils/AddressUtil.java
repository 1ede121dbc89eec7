// Stand-in for the host's current address helper, over the location stand-ins (host app not here).
package com.didi.onecar.utils;

import android.content.Context;

import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.lbs.store.ReverseLocationStore;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public class AddressUtil {
    /** The place of the current position; null while there is no position. */
    public static Address getCurrentAddress(Context context) {
        DIDILocation location = LocationController.getLastKnownLocation();
        if (location == null) {
            return null;
        }
        ReverseLocationStore store = ReverseLocationStore.getsInstance();
        return new Address(location.getLatitude(), location.getLongitude(), store.getCityId(), store.getDisplayName());
    }
}
