// Stand-in for the location SDK: no device fix here, the position is the one a start or a test sets; listeners get it.
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class DIDILocationManager {
    private static DIDILocationManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DIDILocationListener> listeners = new ArrayList<>();
    private DIDILocation lastLocation;

    public static synchronized DIDILocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new DIDILocationManager();
        }
        return instance;
    }

    public DIDILocation getLastKnownLocation() {
        return lastLocation;
    }

    /** A new fix: kept as the last known one and handed to every listener. */
    public void setLocation(DIDILocation location) {
        lastLocation = location;
        for (DIDILocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(location);
        }
    }

    /** The listener gets the last fix (if any) on the main thread, then each new one. */
    public void requestLocationUpdates(final DIDILocationListener listener, DIDILocationUpdateOption option) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (lastLocation != null && listeners.contains(listener)) {
                    listener.onLocationChanged(lastLocation);
                }
            }
        });
    }

    public void removeLocationUpdates(DIDILocationListener listener) {
        listeners.remove(listener);
    }
}
