/*
 * Ride info for bike orders, formatting time and distance with the plain helpers.
 */
package com.didi.bike.components.oforideinfo.model;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.utils.FormatUtil;
import com.didi.ofo.business.utils.OfoRideTimeFormatUtil;

public class OfoRideInfo extends RideInfo {

    /**
     * These private fields hide RideInfo's own fields of the same names, and this class's getters
     * read these.
     */
    private long rideTime;    // 骑行时间
    private float rideDistance;        // 骑行距离

    public OfoRideInfo(long rideTime, float rideDistance) {
        // Non-positive inputs leave the field at 0, so a time of -5 formats as 0 and a distance of
        // -3.2 as 0.
        if (rideTime > 0) {
            this.rideTime = rideTime;
        }
        if (rideDistance > 0) {
            this.rideDistance = rideDistance;
        }
    }

    @Override
    public String getRideTime(Context context) {
        return context.getString(R.string.ofo_on_service_ride_time) + OfoRideTimeFormatUtil.formatPayRideInfo(
                context, rideTime);
    }

    @Override
    public String getRideDistance(Context context) {
        return FormatUtil.getMile(context, rideDistance);
    }

}
