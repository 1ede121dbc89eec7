/*
 * Collects nearby Bluetooth locks once and uploads them together, signed, as a single request.
 * start checks the remote feature switch and that the calling page matches the configured start
 * position, then waits for one location fix before scanAndUpload begins a BLE scan filtered by one
 * service UUID. The scan hands off to uploadScanResults when it times out, when a newer scan
 * replaces it, or when maxCount devices are cached. The uploaded flag is shared by all these
 * paths, so only one request is built until reset clears it.
 */
package com.didi.bike.htw.biz.location;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.didi.bike.apollo.BikeApollo;
import com.didi.bike.ble.DidiBleManager;
import com.didi.bike.ble.constant.BleResponse;
import com.didi.bike.ble.debug.BleLog;
import com.didi.bike.ble.model.SearchResult;
import com.didi.bike.ble.nokelock.config.NokeLockConfig;
import com.didi.bike.ble.nokelock.utils.ConvertUtils;
import com.didi.bike.ble.scanner.ScannerCallback;
import com.didi.bike.htw.biz.apollo.BikeFusionUploadApolloFeature;
import com.didi.bike.htw.data.upload.FusionUploadData;
import com.didi.bike.htw.data.upload.FusionUploadReq;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.map.MapService;
import com.didi.bike.utils.JsonUtil;
import com.didi.one.login.LoginFacade;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.app.DIDIApplication;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FusionLocationManager {

    static class InstanceHolder {
        private static FusionLocationManager instance = new FusionLocationManager();
    }

    public static FusionLocationManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Set as soon as a request starts being built, even if signing later fails; only reset clears
     * it.
     */
    private boolean uploaded;
    private static final String TAG = "HTW_BLE_UPLOAD_POSITION";

    public void start(Context context, int pageIndex) {
        // Checked here to skip the location and scan work; uploadScanResults checks it again
        // because several scan events can reach it after an upload has started.
        if (!uploaded) {
            final BikeFusionUploadApolloFeature feature = (BikeFusionUploadApolloFeature) BikeApollo.getFeature(BikeFusionUploadApolloFeature.class);
            if (!feature.support()) {
                LogHelper.d(TAG, "appllo 关闭");
                return;
            }

            if (pageIndex != feature.startPosition()) {
                LogHelper.d(TAG, "不在指定位置 " + "0 单车tab " + "1 应用启动");
                return;
            }

            // The first location update ends the updates and starts scanAndUpload; a later start
            // asks again. The uploaded flag keeps repeated scans from sending twice.
            LocationController.a().a(context, new LocationController.OneCarLocationListener() {
                @Override
                public void onLocationChanged(DIDILocation didiLocation) {
                    LogHelper.d(TAG, "获取到经纬度");
                    LocationController.a().a(context, this);
                    scanAndUpload(feature, pageIndex);
                }

                @Override
                public void onStatusUpdate(String s, int i, String s1) {

                }

                @Override
                public void onLocationError(int i, ErrInfo errInfo) {

                }
            }, "LOCATION_SDK_APP_KEY");
        } else {
            LogHelper.d(TAG, "已经上传过");
        }
    }

    private void scanAndUpload(BikeFusionUploadApolloFeature bikeFusionUploadApolloFeature, final int pageIndex) {
        final int maxCount = bikeFusionUploadApolloFeature.maxCount();
        // The feature value is multiplied by 1000 before it is passed as the scan duration, so 10
        // becomes 10000.
        long time = bikeFusionUploadApolloFeature.time() * 1000;
        // Without Bluetooth enabled or a logged-in user nothing is scanned, and uploaded stays
        // false, so a later start can try again.
        if (DidiBleManager.getInstance().isEnable() && LoginFacade.isLoginNow()) {
            DidiBleManager.getInstance()
                    .getScanner()
                    .filter(new UUID[]{NokeLockConfig.bltServerUUID})
                    .start(new ScannerCallback() {
                        @Override
                        public void onScanTimeout() {
                            uploadScanResults(maxCount);
                        }

                        @Override
                        public void onScanInterrupt(BleResponse response) {
                            // Only an interrupt caused by a newer scan starting uploads the cached
                            // devices; other interrupt codes drop them.
                            if (response.code == BleResponse.NEW_SCANNER_STARTED.code) {
                                uploadScanResults(maxCount);
                            }
                        }

                        @Override
                        public void onDeviceFounded(BluetoothDevice device, int rssi, byte[] scanRecord) {
                            LogHelper.d(TAG, "got lock " + device.getAddress());
                            // Once the scanner's cache holds maxCount devices, the results go out
                            // early and the scan stops instead of waiting for the timeout.
                            if (DidiBleManager.getInstance().getScanner().getCacheDevice().size() >= maxCount) {
                                uploadScanResults(maxCount);
                                DidiBleManager.getInstance().getScanner().stop();
                            }
                        }
                    }, time);
        }
    }

    private void uploadScanResults(int maxCount) {
        Map<String, SearchResult> scanResults = DidiBleManager.getInstance().getScanner().getCacheDevice();
        if (scanResults != null && scanResults.size() != 0) {
            MapService mapService = (MapService) ServiceManager.getInstance().getService(DIDIApplication.getAppContext(), MapService.class);
            // Without a valid current location the upload is skipped and uploaded remains false.
            if (mapService != null && mapService.getLocationInfo().isValid()) {

                if (!uploaded) {
                    uploaded = true;
                    FusionUploadReq req = new FusionUploadReq();
                    List<FusionUploadData> fusionUploadDataList = new ArrayList<>();
                    for (SearchResult searchResult : scanResults.values()) {
                        FusionUploadData data = new FusionUploadData();

                        data.macid = searchResult.getDevice().getAddress();
                        try {
                            String version = extractVersion(searchResult.getDevice(), searchResult.getBroadcastData());
                            // A version starting with 1, 2 or 3 gives brand 3; any other value,
                            // including one that could not be read, gives brand 1.
                            if (version.startsWith("1") || version.startsWith("2") || version.startsWith("3")) {
                                data.brand = 3;
                            } else {
                                data.brand = 1;
                            }
                        } catch (Exception e) {
                            data.brand = 1;
                        }

                        data.rssi = searchResult.getRssi();
                        fusionUploadDataList.add(data);
                        // Caps the list at maxCount entries even if the cache holds more, for
                        // example when the timeout fires after extra devices have arrived.
                        if (fusionUploadDataList.size() >= maxCount) {
                            break;
                        }
                    }

                    String s = JsonUtil.jsonFromObject(fusionUploadDataList);
                    LogHelper.d(TAG, s);
                    // A null signature aborts the upload; uploaded is already true at this point,
                    // so nothing is sent again until reset.
                    req.particle = HTWBizUtil.signFusionInfo(s);
                    if (req.particle == null) {
                        LogHelper.d(TAG, "加密错误 ");
                        return;
                    }
                    // The request is sent with a null callback, so its response and any network
                    // failure are not handled here.
                    HttpManager.getInstance().performRequest(req, null);
                } else {
                    LogHelper.d(TAG, "已经上传过");
                }
            } else {
                LogHelper.d(TAG, "没有获取到定位");
            }
        } else {
            LogHelper.d(TAG, "没有扫描到数据");
        }
    }

    /**
     * Clearing the flag is what allows a later start to scan and upload again.
     */
    public void reset() {
        uploaded = false;
    }

    /**
     * Finds the device MAC, with its colons removed, inside the hex form of the advertisement and
     * reads fixed offsets after it. If the MAC text starts at index 10, the device type is
     * characters 26–27 and the version is characters 30–31, so the data must reach index 32. When
     * the data is null, lacks the MAC or is too short, an empty string is returned.
     */
    private String extractVersion(BluetoothDevice device, byte[] broadcastData) {
        String bytes2HexString;
        String tmp;
        if (broadcastData != null) {
            bytes2HexString = ConvertUtils.bytes2HexString(broadcastData);
            BleLog.log("broadcastData - > ", bytes2HexString);
            tmp = device.getAddress();
            tmp = tmp.replace(":", "");
            int indexMac = bytes2HexString.indexOf(tmp);
            if (bytes2HexString.contains(tmp)) {
                if (bytes2HexString.length() >= indexMac + 16 + 6) {
                    String deviceType = bytes2HexString.substring(indexMac + 16, indexMac + 16 + 2);
                    String version = bytes2HexString.substring(indexMac + 16 + 4, indexMac + 16 + 6);
                    BleLog.log("version - > ", "" + version);
                    return version;
                }
            }
        }

        return "";
    }


}
