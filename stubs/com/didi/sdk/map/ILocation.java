// Stand-in for the host's location source on the map (over the location SDK stand-in).
package com.didi.sdk.map;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public interface ILocation {
    void addLocationListener(ILocationChangedListener listener);

    interface ILocationChangedListener {
        void onLocationChanged(DIDILocation location);
    }
}
