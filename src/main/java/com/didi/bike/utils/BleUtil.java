package com.didi.bike.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.didi.bike.htw.data.bluetooth.BlueTooth;

public class BleUtil {

    /**
     * @return true for the lock models that open over Bluetooth
     */
    public static boolean isSupportBle(int lockModel) {
        return lockModel == BlueTooth.LOCK_MODEL_BT || lockModel == BlueTooth.LOCK_MODEL_BT_SHORT;
    }

    public static boolean isSupportBle(BlueTooth blueTooth) {
        return blueTooth != null && isSupportBle(blueTooth.lockModel);
    }

    /**
     * The Noke lock SDK opens a lock by its id and encryption key, so a lock with both takes that path.
     */
    public static boolean isNokeLockSDK(BlueTooth blueTooth) {
        return blueTooth != null && !TextUtils.isEmpty(blueTooth.bluetoothSn) && !TextUtils.isEmpty(blueTooth.bluetoothKey);
    }

    public static void gotoSystemBlueTooth(Context context) {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
