/*
 * Runs the barcode scan page used to unlock a bike. On add it creates the capture from the view
 * and starts continuous decoding. It registers broadcast receivers, event subscriptions, a login
 * listener and an optional ambient light sensor, all of which are released on remove. Each decoded
 * text, or manually typed number, goes through handleScanResult. There an unlock handler chooses
 * between an error toast that resumes scanning, a cross-business diversion dialog, and the
 * redirect page. The shared flags active and destroyed gate every delayed runnable so nothing
 * touches the view after removal. The scanModel timestamps feed the cost figures in each trace.
 */
package com.didi.bike.components.scannerform.presenter;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.didi.bike.R;
import com.didi.bike.apollo.BikeApollo;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.bikecombtrace.BikeCombTrace;
import com.didi.bike.components.bikediversion.BikeDiversion;
import com.didi.bike.components.scannerform.presenter.unlock.UnlockHandler;
import com.didi.bike.components.scannerform.presenter.unlock.UnlockHandlerManager;
import com.didi.bike.components.scannerform.trace.ScanModel;
import com.didi.bike.components.scannerform.trace.ScanTrace;
import com.didi.bike.components.scannerform.view.IBikeScannerView;
import com.didi.bike.components.scannerform.view.IFormScannerView;
import com.didi.bike.components.scannerform.view.IManualInputView;
import com.didi.bike.htw.biz.apollo.HTWOptimizeBluetoothFeature;
import com.didi.bike.htw.biz.apollo.HTWSensorApolloFeature;
import com.didi.bike.htw.biz.bluetooth.HTWBleLockManager;
import com.didi.bike.htw.biz.permission.PermissionViewModel;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.commoninterfacelib.permission.IntentUtil;
import com.didi.commoninterfacelib.permission.PermissionUtil;
import com.didi.ofo.business.config.apollo.OfoApollo;
import com.didi.ofo.business.config.apollo.feature.OfoAmbientLightSensorFeature;
import com.didi.ofo.business.controller.CameraController;
import com.didi.one.login.LoginFacade;
import com.didi.one.login.store.LoginListeners;
import com.didi.onecar.base.BaseEventPublisher;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.ToastHandler;
import com.didi.onecar.base.dialog.ConfirmDialog;
import com.didi.onecar.business.common.tracker.CommonTracker;
import com.didi.onecar.business.driverservice.util.TempUtil;
import com.didi.onecar.lib.location.LocationController;
import com.didi.sdk.app.BusinessContext;
import com.didi.sdk.app.DIDIApplication;
import com.didi.sdk.sidebar.business.SidebarManager;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.zxing.barcodescanner.BarcodeCallback;
import com.didi.zxing.barcodescanner.BarcodeResult;
import com.didi.zxing.barcodescanner.CaptureManager;
import com.didi.zxing.barcodescanner.DecodeConfig;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.google.zxing.ResultPoint;
import com.quavinex.HMProviderLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view forwards flash light, scanner toolbar and manual input events to this presenter through
 * the three listener interfaces it implements.
 */
public class BikeScanPresenter extends IPresenter<IBikeScannerView>
        implements IFormScannerView.ScannerFlashLightListener,
        IFormScannerView.ScannerViewListener, IManualInputView.ManualInputViewListener {
    private static final String TAG = "BikeScanPresenter";

    /**
     * Also used as a dialog id in onDialogAction, where action 2 opens the system permission
     * settings for the host activity.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x3E9;
    /**
     * Light readings at or below this value turn the flash on automatically, unless the user has
     * already toggled it.
     */
    private static final float LIGHT_THRESHOLD = 40;
    /**
     * Identifies the scan timeout dialog so onDialogAction can re-arm the timeout after any button
     * on it.
     */
    private static final int TIMEOUT_DIALOG_ID = 0x10;

    public static final String BT_UNLOCK_KEY = "bike_bt_unlock_key";
    public static final String FORM_TO_HOME_KEY = "bike_form_to_home_key";
    public static final int FROM_END = 1;
    public static final int FROM_WAIT_RSP = 2;

    private final BusinessContext businessContext;
    private final String businessId;

    /**
     * Created in setupCapture and set to null in releaseResources, so every use checks for null
     * first.
     */
    private CaptureManager capture;

    // 主动关闭扫码页
    private boolean destroyed;
    // 当前是否在扫码页
    private boolean active;

    /**
     * Mirrors the flash state from the view's opened and closed callbacks and from
     * toggleFlashLight; it decides which way the next toggle goes.
     */
    private boolean flashLightOn;
    /**
     * Once true, the light sensor no longer forces the flash on; it is reset only when the sensor
     * is unregistered.
     */
    private boolean flashLightManuallySet;
    private OneCarServicesReceiver oneCarServicesReceiver;
    private SidebarStatReceiver sidebarStatReceiver;
    private Sensor lightSensor;

    /**
     * May be null when no provider exists for this business id, so every trace call is guarded.
     */
    private BikeCombTrace combTrace;
    /**
     * Kept from handleScanResult until the diversion dialog is confirmed, so redirect runs with
     * the barcode and sid stored in its params.
     */
    private BikeDiversion bikeDiversion;
    private ScanModel scanModel;
    /**
     * Set when the redirect page is opened and reset only in onAdd, so a repeated result for this
     * business cannot open the page twice.
     */
    private boolean redirectShown;
    /**
     * While true, decoded barcodes are dropped and no timeout is scheduled on resume.
     */
    private boolean manualInputShown;

    /**
     * A successful login while this page is up sends the user back to the root page.
     */
    private LoginListeners.LoginListener loginListener = new LoginListeners.LoginListener() {
        @Override
        public void onSucc() {
            goBackRoot();
        }

        @Override
        public void onFail() {

        }
    };

    /**
     * Passes the integer event data to the capture as the permission request code, paired with a
     * CAMERA grant, so the capture can continue as if permission was just granted.
     */
    private BaseEventPublisher.OnEventListener<Integer> permissionEventListener = new BaseEventPublisher.OnEventListener<Integer>() {
        @Override
        public void onEvent(String eventKey, Integer eventData) {
            handlePermissionEvent(eventKey, eventData);
        }

        public void handlePermissionEvent(String key, Integer params) {
            if (capture != null) {
                capture.onRequestPermissionsResult(params, new String[]{Manifest.permission.CAMERA},
                        new int[]{PackageManager.PERMISSION_GRANTED});
            }
        }
    };


    /**
     * Only records a tracking event; it does not close the page itself.
     */
    private BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent> closeEventListener = new BaseEventPublisher.OnEventListener<BaseEventPublisher.NullEvent>() {
        @Override
        public void onEvent(String eventKey, BaseEventPublisher.NullEvent eventData) {
            handleCloseEvent(eventKey, eventData);
        }

        public void handleCloseEvent(String key, BaseEventPublisher.NullEvent event) {
            CommonTracker.trackEventWithAttr("ofoctfc_close_ck", "type", "0");
        }
    };

    /**
     * values[0] is the ambient light level. For example, a reading of 25 with no manual toggle
     * requests flash on, while 60 does nothing. This listener never turns the flash off.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float lightValue = event.values[0];
            if (lightValue <= LIGHT_THRESHOLD && !flashLightManuallySet) {
                mView.setScannerFlashLight(true);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    // 预览开始后延迟一段时间再隐藏loading
    private Runnable hideLoadingRunnable = new Runnable() {
        // Posted one second after preview starts, so it may fire after the page is removed; the
        // flag check stops it from touching the view then.
        @Override
        public void run() {
            if (active && !destroyed) {
                mView.hideScannerLoading();
            }
        }
    };
    // 收到全部服务广播后返回首页
    private Runnable backRootRunnable = new Runnable() {
        @Override
        public void run() {
            goBackRoot();
        }
    };
    // 继续扫码
    private Runnable resumeScanRunnable = new Runnable() {
        @Override
        public void run() {
            // Restarting the capture also restarts the timing of the current attempt, so cost in
            // later traces is measured from this resume.
            if (active && !destroyed && capture != null) {
                capture.onResume();
                updateLastScanTime();
            }
        }
    };
    // 停止扫码，比如页面暂停、点击侧边栏
    private Runnable pauseScanRunnable = new Runnable() {
        @Override
        public void run() {
            // Pauses without waiting, so the UI thread is not held while the camera stops.
            if (active && !destroyed && capture != null) {
                capture.onPauseWhioutWait();
            }
        }
    };
    // 扫码超时弹框
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped if the page is gone or another dialog is already on screen. The timeout is
            // not re-posted here; onDialogAction or the next resume arms it again.
            if (destroyed || !active || isDialogShowing()) {
                return;
            }
            if (combTrace != null) {
                combTrace.traceScanTimeOut();
            }
            ConfirmDialog dialog = new ConfirmDialog(TIMEOUT_DIALOG_ID);
            dialog.setContent(resolveString(R.string.bike_form_input_dialog_content));
            dialog.setIcon(R.drawable.common_dialog_icon_info);
            dialog.setCancelText(resolveString(R.string.bike_form_timeout_dialog_cancel_txt));
            showDialog(dialog);
        }
    };

    /**
     * businessId is read once here. It is used for handler lookups, feature checks and the
     * cross-business comparison in handleScanResult.
     */
    public BikeScanPresenter(Context context, BusinessContext businessContext) {
        super(context);
        this.businessContext = businessContext;
        this.businessId = businessContext.getBusinessInfo().getBusinessId();
    }

    private String resolveString(int id) {
        return BikeResourceUtil.getString(mContext, id);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // A fresh model on each add makes enterTime the baseline for totalCost in every trace of
        // this visit.
        scanModel = new ScanModel();
        scanModel.enterTime = SystemClock.uptimeMillis();

        destroyed = false;
        active = true;

        // Must run before anything that uses capture, because it creates the capture and starts
        // decoding.
        initialize(bundle);
        redirectShown = false;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getHost().getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The trace instance is picked by business id; a null result disables the scan traces.
        combTrace = HMProviderLoader.load(BikeCombTrace.class).getFirstInstance(businessId);
        HTWOptimizeBluetoothFeature feature = (HTWOptimizeBluetoothFeature) BikeApollo.getFeature(HTWOptimizeBluetoothFeature.class);
        // Bluetooth pre-scanning starts only for one specific business id, and only when the
        // remote feature asks for it.
        if ("ofo".equals(businessId) && feature.needPreScan()) {
            HTWBleLockManager.getInstance().preScan();
        }
        // 决定手动输入入口和蓝牙提示是否展示
        updateUnlockViews();

        PermissionViewModel vm = ViewModelGenerator.getViewModel(getHost(), PermissionViewModel.class);
        // LiveData postValue delivers the value on the main thread later, not synchronously within
        // onAdd.
        vm.getPermissionInfo().postValue(1);

        ScanTrace.trace("bike_dqr_scan_scanenter", buildTraceParams());
    }

    /**
     * Both options are looked up on the first handler registered for this business. With no
     * handler, the manual input entry and the bluetooth hint are both hidden.
     */
    private void updateUnlockViews() {
        UnlockHandler handler = UnlockHandlerManager.getFirstHandler(this.businessId);
        if (handler == null || !handler.isManualInputEnable()) {
            mView.enableManualInput(false);
        } else {
            mView.enableManualInput(true);
        }
        if (handler != null && handler.isBluetoothHintEnable()) {
            mView.showBluetoothHint(true);
        } else {
            mView.showBluetoothHint(false);
        }
    }

    @Override
    protected void onBackHome(Bundle bundle) {
        super.onBackHome(bundle);
    }

    /**
     * Resets the flash state. It then registers receivers, sets the soft input mode, creates and
     * starts the capture, and registers the light sensor, in that order.
     */
    private void initialize(Bundle bundle) {
        flashLightOn = false;
        registerReceivers();
        TempUtil.setSoftInputMode(getHost(), 0x30);
        setupCapture();
        registerLightSensor();
        CommonTracker.trackEvent("ofohome_scan_sw");
    }

    @SuppressWarnings("unchecked")
    private void registerReceivers() {
        LoginFacade.addLoginListener(loginListener);
        if (oneCarServicesReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.sdu.didi.psnger.action.OneCarAllServicesFunction");
            oneCarServicesReceiver = new OneCarServicesReceiver();
            mContext.registerReceiver(oneCarServicesReceiver, intentFilter);
        }
        if (sidebarStatReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(SidebarManager.KEY_SIDE_BAR_SIDERBAR_STAT);// 侧边栏展开收起
            sidebarStatReceiver = new SidebarStatReceiver();
            mContext.registerReceiver(sidebarStatReceiver, filter);
        }
        subscribe("ofo_home_permission_result", permissionEventListener);
        subscribe("ofo_home_shadow_fling_top_to_down", closeEventListener);
    }

    @SuppressWarnings("unchecked")
    private void registerLightSensor() {
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor != null) {
            if (isBH()) {
                HTWSensorApolloFeature feature = BikeApollo.getFeature(HTWSensorApolloFeature.class);
                if (feature.allow()) {
                    if (feature.isOpen()) {
                        sensorManager.registerListener(sensorListener, lightSensor,
                                SensorManager.SENSOR_DELAY_NORMAL);
                    }
                }
            } else {
                OfoAmbientLightSensorFeature feature = OfoApollo.getFeature(OfoAmbientLightSensorFeature.class);
                if (feature != null) {
                    if (feature.isTestGroup()) {
                        sensorManager.registerListener(sensorListener, lightSensor,
                                SensorManager.SENSOR_DELAY_NORMAL);
                    }
                }
            }
        }
    }

    /**
     * Decoding starts as soon as the capture exists. The loading view is hidden one second after
     * the preview reports it has started, not when decoding begins.
     */
    private void setupCapture() {
        capture = mView.createCapture();

        startContinuousDecode();
        mView.setScannerStateListener(new IFormScannerView.ScannerStateListener() {
            @Override
            public void previewStarted() {
                UiThreadHandler.postDelayed(hideLoadingRunnable, 1000);
            }

            @Override
            public void previewStopped() {
            }

            @Override
            public void cameraError(Exception error) {
            }

            @Override
            public void cameraClosed() {
            }
        });
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        if (!active) return;

        // 恢复预览
        UiThreadHandler.removeCallbacks(resumeScanRunnable);
        resumeScanRunnable.run();

        // 开启超时提示
        if (!manualInputShown) {
            scheduleTimeout();
        }
    }

    // 30秒未成功弹框提示
    private void scheduleTimeout() {
        UiThreadHandler.postDelayed(timeoutRunnable, 30000);
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        if (!active) return;

        // 暂停预览
        pauseScanRunnable.run();

        // 取消超时提示
        cancelTimeout();
    }

    private void cancelTimeout() {
        UiThreadHandler.removeCallbacks(timeoutRunnable);
    }

    @Override
    protected void onRemove() {
        super.onRemove();

        active = false;
        destroyed = true;
        releaseResources();
    }

    /**
     * Restores the soft input mode, removes all listeners and pending callbacks, and turns the
     * flash off if it is on. It then pauses and destroys the capture and sets it to null so later
     * null checks skip it.
     */
    private void releaseResources() {
        TempUtil.setSoftInputMode(getHost(), 0x20);
        unregisterReceivers();
        CameraController.getInstance().releaseIfNeeded();
        UiThreadHandler.removeCallbacks(timeoutRunnable);
        UiThreadHandler.removeCallbacks(hideLoadingRunnable);
        UiThreadHandler.removeCallbacks(resumeScanRunnable);
        unregisterLightSensor();

        if (flashLightOn) {
            flashLightOn = false;
            mView.setScannerFlashLight(false);
        }

        if (capture != null) {
            capture.onPauseWhioutWait();
            capture.onDestroy();
            capture = null;
        }
    }

    /**
     * Clearing flashLightManuallySet here lets the sensor control the flash again if the page is
     * added anew.
     */
    private void unregisterLightSensor() {
        if (lightSensor != null) {
            SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(sensorListener);
            lightSensor = null;
            flashLightManuallySet = false;
        }
    }

    /**
     * Each receiver is set to null after unregistering, so a second call does not unregister it
     * again, which Android would reject with an IllegalArgumentException.
     */
    private void unregisterReceivers() {
        LoginFacade.removeLoginListener(loginListener);
        if (oneCarServicesReceiver != null) {
            mContext.unregisterReceiver(oneCarServicesReceiver);
            oneCarServicesReceiver = null;
        }
        if (sidebarStatReceiver != null) {
            mContext.unregisterReceiver(sidebarStatReceiver);
            sidebarStatReceiver = null;
        }
        unsubscribe("ofo_home_permission_result", permissionEventListener);
        unsubscribe("ofo_home_shadow_fling_top_to_down", closeEventListener);
    }

    @SuppressWarnings("unchecked")
    private void startContinuousDecode() {
        if (capture != null) {
            capture.decodeContinuous(new BarcodeCallback() {

                @Override
                public void possibleResultPoints(List<ResultPoint> points) {
                }

                @Override
                public void barcodeResult(BarcodeResult result) {
                    if (capture != null) {
                        capture.onPauseWhioutWait();
                    }
                    if (!manualInputShown) {
                        handleScanResult(result != null ? result.getText() : null);
                    }
                }
            });
            // Starts the cost clock for the first scan attempt.
            updateLastScanTime();
        }
    }

    // 如果扫码成功，或者手动点击了“扫码手动输入”都会进入这里判断操作
    private void handleScanResult(String s) {
        if (!TextUtils.isEmpty(s)) {
            scanModel.hasSuccessed = true;
            scanModel.endTime = SystemClock.uptimeMillis();
            ScanTrace.trace("bike_dqr_scan_scansuccess", buildTraceParams());
        }

        if (combTrace != null) {
            combTrace.traceScanSuccess();
        }
        // 打印扫码结果
        LogHelper.d(TAG, "result : " + s);

        UnlockHandler handler = UnlockHandlerManager.getHandler(businessContext, s);
        if (handler == null) {
            showResultError();
        } else if (TextUtils.isEmpty(handler.getNumber())) {
            showResultError();
        } else {
            String sid = handler.getSid();
            if (!TextUtils.equals(sid, this.businessId)) { // 跨车扫
                bikeDiversion = HMProviderLoader.load(BikeDiversion.class).getFirstInstance(sid);
                if (bikeDiversion != null && bikeDiversion.enable(sid) && handler.isEnable()) {
                    Bundle params = new Bundle();
                    params.putString("key_barcode", s);
                    params.putString("key_sid", sid);
                    bikeDiversion.setParams(params);

                    if (combTrace != null) {
                        combTrace.traceScanOtherBike();
                    }
                    showDialog(bikeDiversion.getDialogInfo(mContext));
                } else {
                    showCityNotOpen();
                }
            } else if (!handler.isEnable()) { // 未开通
                showCityNotOpen();
            } else if (redirectShown) { // 结果拦截中，重复进入了
                LogHelper.d(TAG, "redirect page showed");
            } else {
                redirectShown = true;
                ScanTrace.trace("bike_dqr_scan_toUnlock", buildTraceParams());
                HTWBizUtil.gotoRedirectPage(getPageSwitcher(), s, false);
            }
        }
    }

    /**
     * After the toast the capture resumes and lastScanTime is reset, so the next attempt's cost
     * starts from now.
     */
    private void showCityNotOpen() {
        showErrorToast(R.string.bike_form_scanner_not_support);
        if (combTrace != null) {
            combTrace.traceScanCityNotOpen();
        }
        if (capture != null) {
            capture.onResume();
            updateLastScanTime();
        }
    }

    /**
     * Like showCityNotOpen, but with the not-a-bike message and trace. Scanning continues
     * afterwards.
     */
    private void showResultError() {
        showErrorToast(R.string.bike_form_scanner_result_error);
        if (combTrace != null) {
            combTrace.traceScanNotBike();
        }
        if (capture != null) {
            capture.onResume();
            updateLastScanTime();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201) {
            if (!PermissionUtil.checkPermissionAllGranted(DIDIApplication.getAppContext(),
                    new String[]{Manifest.permission.CAMERA})) {

            }
        }
    }

    @Override
    protected void onDialogAction(int id, int action) {
        if (id == TIMEOUT_DIALOG_ID) {
            dismissDialog(id);
            UiThreadHandler.removeCallbacks(timeoutRunnable);
            UiThreadHandler.postDelayed(timeoutRunnable, 30000);
        } else if (id == 20) {
            dismissDialog(id);
            if (action == 1) { // 取消
                if (combTrace != null) {
                    combTrace.traceScanOtherBikeCancle();
                }
                if (capture != null) {
                    capture.onResume();
                    updateLastScanTime();
                }
            } else if (action == 2) { // 确定
                if (combTrace != null) {
                    combTrace.traceScanOtherBikeConfirm();
                }
                if (bikeDiversion != null) {
                    bikeDiversion.redirect(businessContext);
                }
                ScanTrace.trace("bike_dqr_scan_toUnlock", buildTraceParams());
            }
        } else if (id == PERMISSION_REQUEST_CODE) {
            switch (action) {
                case 2:
                    IntentUtil.toPermissionSetting(getHost().getActivity());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void forward(Class<? extends Fragment> targetPage, Bundle bundle) {
        super.forward(targetPage, bundle);
    }

    /**
     * Resolves the string id against the presenter context and shows it as an error toast.
     */
    public void showErrorToast(int stringId) {
        showErrorToast(BikeResourceUtil.getString(mContext, stringId));
    }

    public void showErrorToast(String msg) {
        ToastHandler.ToastInfo info = new ToastHandler.ToastInfo();
        info.setToastType(ToastHandler.ToastType.ERROR);
        info.setMessage(msg);
        showToast(info);
    }

    @Override
    public void onScannerCloseClicked() {
        CommonTracker.trackEvent("ofoscan_close_ck");

        // 关闭的时候也需要调用一次onBack记录下
        onBack();

        if (getPageSwitcher() != null) {
            getPageSwitcher().closePage();
        }
    }

    @Override
    public void onScannerFlashLightOpened() {
        flashLightOn = true;
    }

    @Override
    public void onScannerFlashLightClosed() {
        flashLightOn = false;
    }

    @Override
    public void onScannerFlashLightClicked() {
        if (flashLightOn) {
            if (combTrace != null) {
                combTrace.traceScanLightClick(false);
            }
        } else {
            if (combTrace != null) {
                combTrace.traceScanLightClick(true);
            }
        }
        toggleFlashLight();
    }

    @Override
    public void onScannerHelpClicked() {

    }

    @Override
    public void onScannerManualInputClicked() {
        if (combTrace != null) {
            String distance = LocationController.getDistance(mContext) + "";
            combTrace.traceScanManualInputClick(distance);
        }

        ScanTrace.trace("bike_dqr_scan_toInput", buildTraceParams());
        mView.showManualInput();
        manualInputShown = true;
        cancelTimeout();
    }

    @Override
    protected boolean onBackPressed(BackType b) {
        onBack();
        // 手动输入页展示时先返回扫码
        if (manualInputShown) {
            onBackClicked();
        } else {
            goBackRoot();
        }
        return true;
    }

    @Override
    public void onBackClicked() {
        mView.hideManualInput();
        manualInputShown = false;
        resumeScanRunnable.run();
        scheduleTimeout();
    }

    @Override
    public void onFlashLightClicked() {
        if (combTrace != null) {
            boolean open = !flashLightOn;
            combTrace.traceScanManualInputLightClick(open);
        }
        toggleFlashLight();
    }

    @Override
    public void onInputFinished(String text) {
        if (combTrace != null) {
            String distance = LocationController.getDistance(mContext) + "";
            combTrace.traceScanManualInputFinish(distance);
        }

        UnlockHandler handler = UnlockHandlerManager.getFirstHandler(this.businessId);
        if (handler != null && handler.isManualInputEnable()) {
            handleScanResult(handler.genResult(text));
        }
    }

    /**
     * Marks the flash as set by hand, so the light sensor stops overriding the user's choice from
     * now on.
     */
    private void toggleFlashLight() {
        CommonTracker.trackEvent("ofoscan_light_ck");
        if (flashLightOn) {
            mView.setScannerFlashLight(false);
        } else {
            mView.setScannerFlashLight(true);
        }
        flashLightOn = !flashLightOn;
        flashLightManuallySet = true;
    }

    public boolean isBH() {
        return "ebike".equals(businessId);
    }

    /**
     * endTime is set to zero so buildTraceParams measures cost up to the current time until the
     * next success.
     */
    private void updateLastScanTime() {
        scanModel.lastScanTime = SystemClock.uptimeMillis();
        scanModel.endTime = 0;
    }

    private void onBack() {
        ScanTrace.trace("bike_dqr_scan_goback", buildTraceParams());
    }

    /**
     * If enterTime is 1000, lastScanTime 4000, endTime 0 and now is 9000, cost is 5000 and
     * totalCost is 8000. With endTime 7000 they become 3000 and 6000. Decoder settings are added
     * only when a DecodeConfig instance exists and its analysis is non-null.
     */
    private Map<String, Object> buildTraceParams() {
        Map<String, Object> map = new HashMap<>();

        long endTime = scanModel.endTime > 0 ? scanModel.endTime : SystemClock.uptimeMillis();
        long cost = endTime - scanModel.lastScanTime;
        long totalCost = endTime - scanModel.enterTime;

        map.put("cost", cost);
        map.put("totalCost", totalCost);
        map.put("hasSuccessed", scanModel.hasSuccessed);
        map.put("productid", businessId);

        ServiceLoader loader = ServiceLoader.load(DecodeConfig.class);
        if (loader == null || loader.get() == null || ((DecodeConfig) loader.get()).getAnalysis() == null) {
            return map;
        }
        // 配置参数
        map.put("binarizerType", ((DecodeConfig) loader.get()).binarizerType() + "");
        map.put("cvBlockSizeFact", ((DecodeConfig) loader.get()).cvBlockSizeFact() + "");
        map.put("useMultiThread", ((DecodeConfig) loader.get()).useMultiThread() + "");
        map.put("useCF", ((DecodeConfig) loader.get()).useContourFinder() + "");
        map.put("useCFRate", ((DecodeConfig) loader.get()).useContourFinderRate() + "");
        map.put("useCFDelay", ((DecodeConfig) loader.get()).useContourFinderDelay() + "");
        map.put("useDynamicCV", ((DecodeConfig) loader.get()).useDynamicCVBlocksize() + "");
        return map;
    }

    /**
     * Reacts to every broadcast with the sidebar state action without reading the intent, whether
     * the sidebar opens or closes. It pauses the capture and cancels the timeout. Scanning comes
     * back through the resume paths, such as the next onPageResume.
     */
    private class SidebarStatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!active) return;

            pauseScanRunnable.run();
            UiThreadHandler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Not gated by active. Each broadcast posts a return to the root page 410 ms later through
     * postOnceDelayed.
     */
    private class OneCarServicesReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            UiThreadHandler.postOnceDelayed(backRootRunnable, 410);
        }
    }

}
