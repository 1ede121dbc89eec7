// Stand-in for the location SDK's listener.
package com.didichuxing.bigdata.dp.locsdk;

public interface DIDILocationListener {
    void onLocationChanged(DIDILocation location);

    void onLocationError(int errType, ErrInfo errInfo);

    void onStatusUpdate(String name, int status, String desc);
}
