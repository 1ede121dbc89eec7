/*
 * Schedules, and later cancels, a repeating alarm that broadcasts an intent with a fixed action
 * for location reporting. The constructor reads a remote feature switch; when it is off,
 * startReport and stopReport return at once. stopReport cancels the alarm only if startReport
 * built the broadcast intent on the same instance, and it then stops OfoPositionService as well.
 * The alarm type depends on whether the device looks like a certain vendor ROM.
 */
package com.didi.ofo.business.controller;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.didi.ofo.business.config.apollo.OfoApollo;
import com.didi.ofo.business.config.apollo.feature.OfoGpsTrackerSwitchFeature;
import com.didi.ofo.business.utils.OfoBusinessApolloUtil;
import com.didi.onecar.utils.LogUtil;
import com.didi.sdk.fastframe.view.systembar.BuildProperties;

import java.io.IOException;

public final class OfoGpsTrackReporter {
    private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
    public static final String MANUFACTURER_XIAOMI = "Xiaomi";

    public static final String TAG = "OfoGpsTrackReporter";

    private Intent broadcastIntent;

    /**
     * The constructor overwrites this with the feature's test-group flag, so the true initializer
     * is never what callers see.
     */
    public boolean reportSwitch = true;

    public OfoGpsTrackReporter() {
        OfoGpsTrackerSwitchFeature feature = (OfoGpsTrackerSwitchFeature) OfoApollo.getFeature(OfoGpsTrackerSwitchFeature.class);
        reportSwitch = feature.isTestGroup();
    }

    private boolean isMiuiDevice() {
        boolean isMiui = false;
        try {
            BuildProperties prop = BuildProperties.newInstance();
            // Any of the three ROM properties being set, or a matching manufacturer string, counts
            // as a match; if reading properties throws, the result stays false.
            isMiui = prop.getProperty(MIUI_VERSION_CODE_PROP, null) != null
                    || prop.getProperty(MIUI_VERSION_NAME_PROP, null) != null
                    || prop.getProperty(MIUI_STORAGE_PROP, null) != null
                    || TextUtils.equals(Build.MANUFACTURER, MANUFACTURER_XIAOMI);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return isMiui;
    }

    public void startReport(final Context context) {
        Log.e(TAG, "startReport....");
        if (context == null || !reportSwitch) {
            return;
        }
        broadcastIntent = new Intent();
        broadcastIntent.setAction("com.didi.onecar.ofo.ofo_gps_track_broadcast");
        scheduleAlarm(context, broadcastIntent, OfoBusinessApolloUtil.getLocInterval());
    }

    public void stopReport(Context context) {
        Log.e(TAG, "stopReport....");
        if (context == null || !reportSwitch) {
            return;
        }
        if (broadcastIntent != null) {
            cancelAlarm(context, broadcastIntent);
        }

        Intent intent = new Intent(context, OfoPositionService.class);
        try {
            context.stopService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void scheduleAlarm(Context context, Intent intent, long interval) {
        if (context == null) {
            return;
        }

        LogUtil.debug("alarm", "start alarm " + interval);

        // Any alarm for an equal intent is cleared first, so calling startReport twice leaves one
        // repeating alarm.
        cancelAlarm(context, intent);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 2);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Matching devices use the non-wakeup RTC type, so the alarm waits until the device is
        // awake; others use RTC_WAKEUP. The first firing comes one interval from now, e.g. an
        // interval of 30000 fires after 30 s and then every 30 s.
        if (isMiuiDevice()) {
            am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, sender);
        } else {
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, sender);
        }
    }

    private void cancelAlarm(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        LogUtil.debug(TAG, "cancel alarm ");
        // Request code 0 and an equal intent give the same PendingIntent that scheduleAlarm
        // registered, so cancel removes that alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 2);
        if (sender != null) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
        }
    }
}
