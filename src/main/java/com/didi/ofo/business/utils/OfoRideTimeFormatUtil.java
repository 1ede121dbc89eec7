package com.didi.ofo.business.utils;

import android.content.Context;

import com.didi.bike.utils.FormatUtil;

import java.util.Locale;

/**
 * Formats ride times.
 */
public final class OfoRideTimeFormatUtil {

    private OfoRideTimeFormatUtil() {
    }

    /**
     * @return e.g. "05:07" for 307 seconds, "1:02:03" from one hour on
     */
    public static String formatInfoWindowRideTime(long seconds) {
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * @param rideTime milliseconds
     * @return started minutes, e.g. "3 min" for 121 000 ms
     */
    public static String formatPayRideInfo(Context context, long rideTime) {
        return FormatUtil.getMinute(context, (int) (rideTime / 1000));
    }

    /**
     * @param rideTime seconds
     */
    public static String formatPayBHRideInfo(Context context, long rideTime) {
        return FormatUtil.getMinute(context, (int) rideTime);
    }
}
