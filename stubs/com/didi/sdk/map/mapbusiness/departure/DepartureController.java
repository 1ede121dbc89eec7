// Stand-in for the host's departure controller: seeds the departure point (see DepartureLocationStore).
package com.didi.sdk.map.mapbusiness.departure;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;

public class DepartureController {
    public static final String TAG = "DepartureController";

    public static void setInitLatLng(LatLng latLng) {
        DepartureLocationStore.getInstance().setDeparture(latLng);
    }
}
