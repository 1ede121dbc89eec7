// Stand-in for the host's device info helper (host app not here).
package com.didi.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.didi.onecar.base.AppContextHolder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

/** Device facts as the platform gives them to an app; ids an app may not read come back empty. */
public class SystemUtil {
    private static Context app() {
        return AppContextHolder.getContext();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode() {
        return packageInfo(app()).versionCode;
    }

    /** An id made once per installation. */
    public static synchronized String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("system_util", Context.MODE_PRIVATE);
        String id = prefs.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", id).apply();
        }
        return id;
    }

    public static String getAndroidID() {
        return Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Apps may not read the IMEI. */
    public static String getIMEI() {
        return "";
    }

    /** Apps get this fixed address in place of the MAC address. */
    public static String getMacSerialno() {
        return "02:00:00:00:00:00";
    }

    public static String getCPUSerialno() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("Serial")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException e) {
            // no cpuinfo: no serial
        }
        return "";
    }

    /** The host's release channel; none here. */
    public static String getChannelId() {
        return "";
    }

    public static String getNetworkType() {
        NetworkInfo info = ((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "";
    }

    public static boolean isGpsEnabled() {
        return ((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
