/*
 * Checks runtime permissions and decides when to ask for them, using small integer codes 0 to 4
 * for internet, fine location, camera, Bluetooth and external storage. alertPermissionDialog first
 * checks the permission; if it is denied and the system wants a rationale, it asks the system
 * directly with the code as the request code, and otherwise hands the code to the caller's
 * listener to show its own dialog. attachContext must run first: it fills the per-code alert modes
 * and the "already shown" flags that tryShowAlert reads and updates. Location settings, Wi-Fi
 * settings and GPS state also have private helpers here.
 */
package com.didi.bike.services.baseserviceimpl.permission;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.permission.PermissionAlertDialogListener;
import com.didi.bike.services.baseservice.permission.PermissionService;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

@ServiceProvider(value = PermissionService.class)
public class PermissionServiceImpl implements PermissionService {
    private static final String logTag = "PermissionService";

    private Context context;
    /**
     * Only code 1, fine location, is limited to one dialog; all other codes alert every time.
     */
    private Map<Integer, AlertMode> alertModes;
    /**
     * Records which codes have had a dialog, starting false for each; this lasts until
     * attachContext runs again.
     */
    private Map<Integer, Boolean> dialogShown;

    @Override
    public void attachContext(Context context) {
        this.context = context;
        this.alertModes = new HashMap<>();
        alertModes.put(3, AlertMode.EveryTime);
        alertModes.put(2, AlertMode.EveryTime);
        alertModes.put(0, AlertMode.EveryTime);
        alertModes.put(1, AlertMode.Once);
        alertModes.put(4, AlertMode.EveryTime);

        this.dialogShown = new HashMap<>();
        dialogShown.put(3, false);
        dialogShown.put(2, false);
        dialogShown.put(0, false);
        dialogShown.put(1, false);
        dialogShown.put(4, false);
    }

    @Override
    public boolean checkPermission(int permission) {
        String permissionName = getPermissionName(permission);

        // Unknown codes map to an empty permission name.
        int status = PermissionChecker.checkSelfPermission(context, permissionName);

        LogHelper.d(logTag, permissionName + " permission status is " + status);
        // Granted is 0; the denied results are negative, so only an exact grant returns true.
        return status == PermissionChecker.PERMISSION_GRANTED;
    }

    @Override
    public boolean alertPermissionDialog(Activity activity, int request, PermissionAlertDialogListener permissionAlertDialogListener) {
        boolean isGranted = checkPermission(request);
        if (!isGranted) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, getPermissionName(request))) {
                // The permission code doubles as the request code.
                ActivityCompat.requestPermissions(activity, new String[]{getPermissionName(request)}, request);
            } else {
                // The return is true when a one-time dialog was already shown, so callers treat
                // the permission as handled and do not prompt again.
                isGranted = tryShowAlert(request, permissionAlertDialogListener);
            }
        }

        return isGranted;
    }

    @Override
    public boolean alertPermissionDialog(Fragment fragment, int request, PermissionAlertDialogListener permissionAlertDialogListener) {
        boolean isGranted = checkPermission(request);
        if (!isGranted) {
            if (fragment.shouldShowRequestPermissionRationale(getPermissionName(request))) {
                fragment.requestPermissions(new String[]{getPermissionName(request)}, request);
            } else {
                isGranted = tryShowAlert(request, permissionAlertDialogListener);
            }
        }

        return isGranted;
    }

    /**
     * Results are not handled here; the next alertPermissionDialog call checks the status again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private boolean tryShowAlert(int requestCode, PermissionAlertDialogListener permissionAlertDialogListener) {
        boolean isShown = false;
        // For codes outside 0 to 4 the mode is null, not Once, so the flag is never unboxed and
        // the listener is always called.
        if (alertModes.get(requestCode) == AlertMode.Once
                && dialogShown.get(requestCode)) {
            // Here the dialog is skipped, and reporting true marks the request as handled.
            isShown = true;
        } else {
            // The flag is set even without a listener, so a one-time code counts as shown after
            // its first attempt.
            dialogShown.put(requestCode, true);
            if (permissionAlertDialogListener != null) {
                permissionAlertDialogListener.alertDialog(requestCode);
            }
        }
        return isShown;
    }

    private String getPermissionName(int permission) {
        // Codes other than 0 to 4 return this empty name.
        String permissionName = "";
        switch (permission) {
            case 0:
                permissionName = Manifest.permission.INTERNET;
                break;
            case 1:
                permissionName = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
            case 2:
                permissionName = Manifest.permission.CAMERA;
                break;
            case 3:
                permissionName = Manifest.permission.BLUETOOTH;
                break;
            case 4:
                permissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
        }
        return permissionName;
    }

    private void requestLocationPermission(Activity activity) {
        // Runtime permission requests exist only from API 23, so older releases skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //申请GPS权限
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION
                        },
                        0);
            }
        }
    }

    private boolean isGpsOpen() {
        // Both the system check and the GPS provider must be on for GPS to count as open.
        if (SystemUtil.isGpsEnabled()) {
            final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return true;
            }
        }
        return false;
    }

    private void openLocationSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

        // A new task is needed when the context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ae) {
            ae.printStackTrace();
        } catch (SecurityException se) {
            se.printStackTrace();
        }
    }

    private void openWifiSettings(Context context) {
        try {
            if (context == null) {
                return;
            }
            // After API 10 the Wi-Fi screen opens; earlier releases open the wireless settings
            // screen. Any launch failure is swallowed.
            if (Build.VERSION.SDK_INT > 10) {
                context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            } else {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        } catch (Exception ignored) {
        }
    }
}
