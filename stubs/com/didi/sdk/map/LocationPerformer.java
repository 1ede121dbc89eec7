// Stand-in for the host's location source: hands the location SDK stand-in's fixes to its listeners.
package com.didi.sdk.map;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import java.util.ArrayList;
import java.util.List;

public class LocationPerformer implements ILocation {
    private static final LocationPerformer INSTANCE = new LocationPerformer();

    private final List<ILocationChangedListener> listeners = new ArrayList<>();
    private final DIDILocationListener sdkListener = new DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            for (ILocationChangedListener listener : new ArrayList<>(listeners)) {
                listener.onLocationChanged(location);
            }
        }

        @Override
        public void onLocationError(int errType, ErrInfo errInfo) {
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    };

    public static LocationPerformer getInstance() {
        return INSTANCE;
    }

    @Override
    public void addLocationListener(ILocationChangedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        DIDILocationManager.getInstance(null).requestLocationUpdates(sdkListener, null);
    }
}
