package com.didi.bike.components.oforideinfo.model;

import android.content.Context;

/**
 * Ride time and distance of a finished ride; each business formats them its own way.
 */
public abstract class RideInfo {
    protected long rideTime;
    protected float rideDistance;

    public abstract String getRideTime(Context context);

    public abstract String getRideDistance(Context context);
}
