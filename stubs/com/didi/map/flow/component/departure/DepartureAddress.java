// Stand-in for the map flow's departure: reset drops the departure point, so it follows the position again.
package com.didi.map.flow.component.departure;

import com.didi.sdk.map.mappoiselect.DepartureLocationStore;

public class DepartureAddress {
    public static void reset() {
        DepartureLocationStore.getInstance().clear();
    }
}
