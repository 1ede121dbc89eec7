/*
 * Supports a code-scanning screen with a 30-second countdown that flags a timeout through live
 * data. It also extracts an 8-character vehicle id from scanned text, and gives the screen a
 * result channel it posts to through notifyResult. It answers one-off questions for that screen:
 * camera permission, Bluetooth state, and whether the scan instruction should be shown, which is
 * true only on the first call.
 */
package com.didi.bike.ebike.biz.unlock;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.didi.bike.base.BaseViewModel;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.permission.PermissionService;
import com.didi.bike.services.baseservice.storage.StorageService;

public class ScannerViewModel extends BaseViewModel {

    private static final String TAG = "ScannerViewModel";

    private static final int TIMEOUT_MS = 30 * 1000;
    /**
     * At most one countdown exists at a time, because startTimer cancels the previous one before
     * creating a new one.
     */
    private CountDownTimer timer;

    private static final String SCAN_URL_PREFIX = "https://qr.example/hm";
    private static final String KEY_VEHICLE_ID = "vehicleId";

    //扫码次超时状态
    private MutableLiveData<Boolean> timeoutState = generateLiveData();
    private MutableLiveData<String> scannerResult = generateLiveData();

    public LiveData<Boolean> getTimeoutState() {
        return timeoutState;
    }

    public void startTimer() {
        stopTimer();

        // Ticks every second only for logging. The timeout is posted once from onFinish, and
        // calling startTimer again before then restarts the full 30 seconds.
        timer = new CountDownTimer(TIMEOUT_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogHelper.d(TAG, "onTick :" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timeoutState.postValue(true);
            }
        };
        timer.start();
    }

    public boolean isCameraAuthorized(Context context) {
        PermissionService permissionService = ServiceManager.getInstance().getService(context, PermissionService.class);
        return permissionService.checkPermission(2);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public LiveData<String> getScannerResult() {
        return scannerResult;
    }

    /**
     * Returns null unless content starts with SCAN_URL_PREFIX and its vehicleId query parameter is
     * exactly 8 characters long. vehicleId=12345678 yields 12345678, while vehicleId=1234567 or a
     * missing parameter yields null. Parse exceptions are swallowed and also give null.
     */
    public String getBikeIdFromUrl(String content) {
        String bikeId = null;

        if (!TextUtils.isEmpty(content) && content.startsWith(SCAN_URL_PREFIX)) {
            try {
                Uri uri = Uri.parse(content);
                String vid = uri.getQueryParameter(KEY_VEHICLE_ID);
                if (!TextUtils.isEmpty(vid) && vid.length() == 8) {
                    bikeId = vid;
                }
            } catch (Exception e) {
            }
        }
        return bikeId;
    }

    public void notifyResult(String bikeId) {
        scannerResult.postValue(bikeId);
    }

    public boolean shouldShowInstruction(Context context) {
        StorageService storageService = ServiceManager.getInstance().getService(context, StorageService.class);
        // The flag defaults to true when it was never stored, and it is cleared on the first true
        // read, so every later call returns false.
        boolean ret = storageService.getBoolean("bh_key_show_scanner_instruction", true);
        if (ret) {
            storageService.putBoolean("bh_key_show_scanner_instruction", false);
        }
        return ret;
    }

    public boolean isBluetoothEnable(Context context) {
        boolean enable = false;
        // getDefaultAdapter returns null on a device without Bluetooth, and the method then
        // reports false.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            enable = adapter.isEnabled();
        }
        return enable;
    }
}
