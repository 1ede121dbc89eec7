// Stand-in for the map flow's location helper: its listener type (the map scene stand-in calls it).
package com.didi.loc.business;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

public class LocationHelper {
    public interface LocationListener {
        void onLocating();

        void onLocationUpdate(DIDILocation location);

        void onLocationErr(int errType, ErrInfo errInfo);

        void onStatusUpdate(String name, int status, String desc);
    }
}
