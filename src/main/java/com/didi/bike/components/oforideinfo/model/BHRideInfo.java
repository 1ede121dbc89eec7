/*
 * Ride info for "ebike" orders: it stores the values in RideInfo's inherited fields and formats
 * them with the BH-specific time and mileage helpers.
 */
package com.didi.bike.components.oforideinfo.model;

import android.content.Context;

import com.didi.bike.R;
import com.didi.bike.utils.FormatUtil;
import com.didi.ofo.business.utils.OfoRideTimeFormatUtil;

public class BHRideInfo extends RideInfo {

    public BHRideInfo(long rideTime, float distance) {
        this.rideTime = rideTime;
        rideDistance = distance;
    }

    @Override
    public String getRideTime(Context context) {
        return context.getString(R.string.ofo_on_service_ride_time) + OfoRideTimeFormatUtil.formatPayBHRideInfo(
                context, rideTime);
    }

    @Override
    public String getRideDistance(Context context) {
        // The cast drops the fraction, so 1234.7 becomes 1234; the presenter passes values that
        // are already rounded.
        return FormatUtil.getBHMile(context, (int)rideDistance);
    }

}
