package com.didi.ofo.business.utils;

import com.didi.ofo.business.config.apollo.OfoApollo;
import com.didi.ofo.business.config.apollo.feature.OfoGpsTrackerSwitchFeature;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

/**
 * Location settings of a ride, from the GPS tracker toggle's parameters.
 */
public final class OfoBusinessApolloUtil {

    private OfoBusinessApolloUtil() {
    }

    /**
     * @return milliseconds between two position reports, 30 s unless the toggle says otherwise
     */
    public static long getLocInterval() {
        return OfoApollo.getFeature(OfoGpsTrackerSwitchFeature.class).getParam("loc_interval", 30) * 1000L;
    }

    /**
     * @return high frequency when the toggle's "high_frequency" is 1, else normal
     */
    public static DIDILocationUpdateOption.IntervalMode getIntervalMode() {
        int high = OfoApollo.getFeature(OfoGpsTrackerSwitchFeature.class).getParam("high_frequency", 0);
        return high == 1 ? DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY : DIDILocationUpdateOption.IntervalMode.NORMAL;
    }
}
