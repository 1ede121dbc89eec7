// Stand-in for the host's reverse geocoding: no map server here, so every position lies in the one city and place that a start or a test sets.
package com.didi.sdk.lbs.store;

import android.content.Context;

import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.map.ILocation;
import com.didi.sdk.store.FetchCallback;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import java.util.ArrayList;
import java.util.List;

public class ReverseLocationStore {
    private static final ReverseLocationStore INSTANCE = new ReverseLocationStore();

    private final List<ILocation.ILocationChangedListener> receivers = new ArrayList<>();
    private int cityId = -1;
    private String displayName = "";

    public static ReverseLocationStore getsInstance() {
        return INSTANCE;
    }

    /** The city (and place name) the set position lies in; receivers then get the current fix again. */
    public void setPlace(int cityId, String displayName) {
        this.cityId = cityId;
        this.displayName = displayName;
        if (DIDILocationManager.getInstance(null).getLastKnownLocation() == null) {
            return;
        }
        for (ILocation.ILocationChangedListener receiver : new ArrayList<>(receivers)) {
            receiver.onLocationChanged(DIDILocationManager.getInstance(null).getLastKnownLocation());
        }
        receivers.clear();
    }

    /** -1 until a city is known. */
    public int getCityId() {
        return cityId;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The receiver gets the current fix once the city is known. */
    public void registerReceiver(ILocation.ILocationChangedListener receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    /** Answers the place at the position, or fails (-1) while no city is known. */
    public void fetchReverseLocation(Context context, String mapKey, int productId, double lat, double lng,
                                     float accuracy, String callerTag, FetchCallback<Address> callback) {
        if (cityId <= 0) {
            callback.onFail(-1);
            return;
        }
        callback.onSuccess(new Address(lat, lng, cityId, displayName));
    }
}
