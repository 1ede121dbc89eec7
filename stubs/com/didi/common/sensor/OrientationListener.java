// Stand-in for the host's device orientation listener.
package com.didi.common.sensor;

public interface OrientationListener {
    /** Degrees: heading (0 = north), pitch and roll. */
    void onOrientationChanged(float orientation, float pitch, float roll);
}
