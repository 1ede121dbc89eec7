/*
 * Declares permission checks, permission dialogs for an Activity or support Fragment, and
 * forwarding of runtime permission results, all keyed by the integer codes below.
 */
package com.didi.bike.services.baseservice.permission;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.didi.bike.services.baseservice.Service;

public interface PermissionService extends Service {

    /**
     * 请求权限码
     */
    int PERMISSION_DATA = 0;
    int PERMISSION_LOCATION = 1;
    int PERMISSION_CAMERA = 2;
    int PERMISSION_BLUETOOTH = 3;
    int PERMISSION_EXTERNAL_STORAGE = 4;
    int REFRESH_PERMISSION_CODE = 255;

    /**
     * Takes one of the PERMISSION_ codes, not an Android permission string.
     */
    boolean checkPermission(int permission);

    boolean alertPermissionDialog(Activity activity, int permission, PermissionAlertDialogListener listener);

    boolean alertPermissionDialog(Fragment activity, int permission, PermissionAlertDialogListener listener);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
